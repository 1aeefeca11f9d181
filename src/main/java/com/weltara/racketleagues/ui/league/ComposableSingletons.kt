package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.weltara.racketleagues.ui.common.tr

/**
 * Cached instances of the stateless composable lambdas used by the league detail screen's dialogs and buttons.
 */
object `ComposableSingletons$LeagueDetailScreenKt` {
    /**
     * The RowScope receiver fits a Row-based slot such as a button label. tr runs on each
     * composition, so this held lambda never keeps a translated string.
     */
    internal val `lambda$1257916576`: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    /**
     * With no receiver, this fits a plain slot such as a dialog title rather than a button row.
     */
    internal val `lambda$1951637819`: @Composable () -> Unit = {
        Text(tr("league_detail_launch_confirm_title"))
    }

    internal val `lambda$-904885166`: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_complete_early"))
    }

    internal val `lambda$-882973867`: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_end_round_btn"))
    }

    /**
     * Same key as the other cancel lambdas, but a separate instance, so editing one leaves the
     * others unchanged.
     */
    internal val `lambda$1653598502`: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val `lambda$71063648`: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_end_body"))
    }

    internal val `lambda$-1771928867`: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val `lambda$-770486259`: @Composable RowScope.() -> Unit = {
        Text(tr("league_detail_complete_league"))
    }

    internal val `lambda$1629103518`: @Composable RowScope.() -> Unit = {
        Text(tr("common_cancel"))
    }

    internal val `lambda$1576447353`: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_complete_title"))
    }

    internal val `lambda$1231531608`: @Composable () -> Unit = {
        Text(tr("league_detail_confirm_complete_body"))
    }
}
