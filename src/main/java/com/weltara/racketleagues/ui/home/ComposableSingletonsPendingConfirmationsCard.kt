package com.weltara.racketleagues.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/**
 * Shared, capture-free button labels used by the pending confirmations card.
 */
internal object ComposableSingletonsPendingConfirmationsCard {
    internal val disputeLabel: @Composable RowScope.() -> Unit = {
        Text(tr("home_pending_dispute"))
    }

    internal val declineLabel: @Composable RowScope.() -> Unit = {
        Text(tr("home_pending_decline"))
    }

    /**
     * Uses the shared common_try_again key rather than a home_pending_ key, so its wording matches
     * the home screen's retry label.
     */
    internal val tryAgainLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common_try_again"))
    }
}
