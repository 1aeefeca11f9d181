/*
 * Holds fixed composable lambdas for a date-time picker field: a leading icon label, two identical
 * pairs of done and cancel button labels, and a time title, each text taken from tr with a string
 * key.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsDateTimePickerFieldKt {
  /**
   * Only the end side gets 4.dp padding, and the other three sides are zero.
   */
  val `lambda-1`: @Composable () -> Unit =
    { Text(text = "\ud83d\udcc5", modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)) }

  val `lambda-2`: @Composable RowScope.() -> Unit = { Text(tr("common_done")) }

  val `lambda-3`: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }

  val `lambda-4`: @Composable RowScope.() -> Unit = { Text(tr("common_done")) }

  val `lambda-5`: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }

  val `lambda-6`: @Composable () -> Unit = { Text(tr("date_picker_time_title")) }
}
