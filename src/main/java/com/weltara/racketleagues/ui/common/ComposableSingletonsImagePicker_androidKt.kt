/*
 * Holds two fixed RowScope button-content lambdas for an image picker, labelled through tr with
 * the keys profile_crop_use_photo and common_cancel.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsImagePicker_androidKt {
  val `lambda-1`: @Composable RowScope.() -> Unit = { Text(tr("profile_crop_use_photo")) }

  val `lambda-2`: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
}
