/*
 * Holds fixed composable lambdas for a language picker, a title and a cancel button label, both
 * with text from tr.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsLanguagePickerKt {
  /**
   * The explicit SemiBold weight takes precedence over the weight in titleLarge.
   */
  val `lambda-1`: @Composable () -> Unit = { Text(tr("language_picker_title"),
    style = MaterialTheme.typography.titleLarge,
    fontWeight = FontWeight.SemiBold) }

  val `lambda-2`: @Composable RowScope.() -> Unit = { Text(tr("language_picker_cancel")) }
}
