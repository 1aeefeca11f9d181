/*
 * Keeps the dispute dialog's text slots as single shared lambdas: the RowScope ones fit button
 * content, and the plain ones fit title and label slots.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

// Shared composable content lambdas for the dispute dialog.
object ComposableSingletonsDisputeDialog {
    internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("common_cancel")) }

    /**
     * tr is called when the lambda is composed, not when the object is created.
     */
    internal val submitButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("dispute_submit")) }

    internal val titleContent: @Composable (() -> Unit) =
        @Composable { Text(tr("dispute_title")) }

    internal val noteLabelContent: @Composable (() -> Unit) =
        @Composable { Text(tr("dispute_note_label")) }
}
