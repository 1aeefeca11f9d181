/*
 * Holds fixed composable lambdas for the members screen's dialogs, sheet and buttons. Each one
 * renders a Text whose string tr looks up by key at each composition.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

object `ComposableSingletons$MembersScreenKt` {
    internal val membersRoleEditorTitle: @Composable () -> Unit = { Text(tr("members_role_editor_title")) }
    /**
     * The RowScope receiver lets a lambda fill a button's content slot. The three cancel lambdas
     * (here and two below) all show the common_cancel text.
     */
    internal val membersCancelDialogButton: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    internal val membersClearDialogConfirmLabel: @Composable () -> Unit = { Text(tr("members_clear_dialog_confirm_label")) }
    internal val membersCancelSheetButton: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    internal val membersSearchLabel: @Composable () -> Unit = { Text(tr("members_search_label")) }
    internal val membersTryAgainButton: @Composable RowScope.() -> Unit = { Text(tr("members_try_again")) }
    internal val membersCancelButton: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
}
