/*
 * Keeps one composable label as a top-level value, so every caller shares one lambda instance.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/**
 * The RowScope receiver lets it fill a button's row content slot.
 */
val tryAgainLabel: @Composable RowScope.() -> Unit = { Text(tr("common_try_again")) }
