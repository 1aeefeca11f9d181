/*
 * Holds one instance of each decline schedule dialog text slot, so callers pass the same lambda
 * objects on every recomposition. Each slot shows the text that tr returns for its key.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

// Shared composable content lambdas for the decline schedule dialog.
object ComposableSingletonsDeclineScheduleDialog {
    internal val reasonLabelContent: @Composable (() -> Unit) =
        @Composable { Text(tr("decline_schedule_reason_label")) }

    internal val titleContent: @Composable (() -> Unit) =
        @Composable { Text(tr("decline_schedule_title")) }

    /**
     * The RowScope receiver lets this slot be passed as button content.
     */
    internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("common_cancel")) }

    internal val submitButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("decline_schedule_submit")) }
}
