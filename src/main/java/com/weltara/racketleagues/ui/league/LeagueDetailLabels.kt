/*
 * Supplies the league detail screen's button and dialog text as composable lambdas that each
 * render one Text, resolving a string key through tr. Lambdas with a RowScope receiver fit content
 * slots that run inside a row, while the plain ones fit slots taking a no-argument composable.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.weltara.racketleagues.ui.common.tr

/**
 * Cached instances of the stateless composable lambdas used by the league detail screen's dialogs and buttons.
 */
object LeagueDetailLabels {
    /**
     * The key is resolved each time the lambda composes, not once when the object is initialized.
     */
    internal val launchCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val launchConfirmTitle: @Composable () -> Unit = {
        Text(tr("league_detail_launch_confirm_title"))
    }

    internal val completeEarlyLabel: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_complete_early"))
    }

    internal val endRoundButtonLabel: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_end_round_btn"))
    }

    /**
     * Renders the same key as the other cancel labels, but each is a separate instance, so editing
     * one leaves the others unchanged.
     */
    internal val endRoundCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val endRoundConfirmBody: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_end_body"))
    }

    internal val startRoundCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val completeLeagueLabel: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_complete_league"))
    }

    internal val completeCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val completeConfirmTitle: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_complete_title"))
    }

    internal val completeConfirmBody: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_complete_body"))
    }
}
