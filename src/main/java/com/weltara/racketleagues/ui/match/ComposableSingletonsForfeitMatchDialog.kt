/*
 * Provides the forfeit dialog's cancel, submit and title text as lambdas that are created once
 * with the object and reused by every caller.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

// Shared composable content lambdas for the forfeit match dialog.
object ComposableSingletonsForfeitMatchDialog {
    internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("common_cancel")) }

    internal val submitButtonContent: @Composable (RowScope.() -> Unit) =
        @Composable { Text(tr("forfeit_submit")) }

    /**
     * Unlike the button slots, this takes no receiver, so it fits a plain composable slot.
     */
    internal val titleContent: @Composable (() -> Unit) =
        @Composable { Text(tr("forfeit_title")) }
}
