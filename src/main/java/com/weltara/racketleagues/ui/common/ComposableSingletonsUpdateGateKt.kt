/*
 * Holds two fixed RowScope button-content lambdas for an update gate, labelled through tr with the
 * keys update_gate_download and update_gate_later.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsUpdateGateKt {
  val `lambda-1`: @Composable RowScope.() -> Unit = { Text(tr("update_gate_download")) }

  val `lambda-2`: @Composable RowScope.() -> Unit = { Text(tr("update_gate_later")) }
}
