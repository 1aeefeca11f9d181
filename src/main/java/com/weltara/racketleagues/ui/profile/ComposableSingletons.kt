/*
 * Holds top-level composable text lambdas, built once and shared, for icon picker actions and its
 * title.
 */
package com.weltara.racketleagues.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/**
 * The RowScope receiver matches button content slots.
 */
val uploadPhotoLabel: @Composable RowScope.() -> Unit = { Text(tr("icon_picker_upload_photo")) }

val cancelLabel: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }

/**
 * Without a receiver, it fits plain slots such as a dialog title.
 */
val iconPickerTitle: @Composable () -> Unit = { Text(tr("icon_picker_title")) }
