/*
 * Holds one fixed composable lambda for the pending-approvals screen: a RowScope button label that
 * shows the common_try_again text through tr.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

object `ComposableSingletons$PendingApprovalsScreenKt` {
    internal val pendingApprovalsTryAgainButton: @Composable RowScope.() -> Unit = { Text(tr("common_try_again")) }
}
