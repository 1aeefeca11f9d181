/*
 * Holds shared, stateless Compose lambdas that each render one Text whose string comes from
 * passing a fixed key to tr. Values with a RowScope receiver match row-based content slots such as
 * button content, and those without one match slots that take a plain composable lambda. Because
 * they live in an object, each lambda is created once, when the object is first accessed, and the
 * same instance is reused. The tr lookup runs inside the lambda, so the string is read each time
 * the lambda is composed, not at creation.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.weltara.racketleagues.ui.common.tr

/**
 * Compose support for `PartnershipsScreen`: shared, stateless label and title
 * lambdas for its buttons and dialogs.
 */
internal object PartnershipsScreenComposableSingletons {
    /**
     * keepItLabel below uses this same key.
     */
    val keepChangeLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_keep_it")) }
    val refuseChangeConfirmLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_refuse_action")) }
    val agreeActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_agree_action")) }
    val declineChangeConfirmLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_decline_action")) }
    val acceptNewPartnerLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_accept_action")) }
    val cancelChangeButtonLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_cancel_change_submit")) }
    /**
     * No receiver, so this cannot be passed where a RowScope lambda is expected, and the reverse
     * also holds.
     */
    val cancelChangeConfirmTitle: @Composable () -> Unit = { Text(tr("partnerships_cancel_change_confirm_title")) }
    /**
     * This and declineActionLabel show the same key but are separate values, so editing one leaves
     * the other unchanged. The same holds for the other labels that share a key, such as the three
     * common_cancel labels.
     */
    val declineNewPartnerLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_decline_action")) }
    val acceptActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_accept_action")) }
    val changePartnerLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_change_partner")) }
    val setTeamNameLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_set_team_name")) }
    val refuseChangeConfirmTitle: @Composable () -> Unit = { Text(tr("partnerships_refuse_change_confirm_title")) }
    val refuseActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_refuse_action")) }
    val declineChangeConfirmTitle: @Composable () -> Unit = { Text(tr("partnerships_decline_change_confirm_title")) }
    val declineActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_decline_action")) }
    /**
     * cancelLabel and cancelProposeLabel show this same common_cancel key.
     */
    val cancelLabelSave: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    val saveActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_save_action")) }
    val inviteActionLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_invite_action")) }
    val pickerTitleText: @Composable () -> Unit = { Text(tr("partnerships_picker_title")) }
    val closeLabel: @Composable RowScope.() -> Unit = { Text(tr("common_close")) }
    val teamNameTitleText: @Composable () -> Unit = { Text(tr("partnerships_team_name_title")) }
    /**
     * Label and placeholder are separate lambdas, so a text field can take either one without the
     * other.
     */
    val teamNameLabelText: @Composable () -> Unit = { Text(tr("partnerships_team_name_label")) }
    val teamNamePlaceholderText: @Composable () -> Unit = { Text(tr("partnerships_team_name_placeholder")) }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    /**
     * backLabel uses the same common_back key.
     */
    val refuseChangeBackLabel: @Composable RowScope.() -> Unit = { Text(tr("common_back")) }
    /**
     * The only value split over several lines; like the others, it renders a single Text from one
     * key.
     */
    val inviteConfirmBodyText: @Composable () -> Unit = {
        Text(tr("partnerships_invite_confirm_body"))
    }
    val inviteConfirmSubmitLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_invite_confirm_submit")) }
    val cancelProposeLabel: @Composable RowScope.() -> Unit = { Text(tr("common_cancel")) }
    val proposeConfirmSubmitLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_propose_confirm_submit")) }
    val backLabel: @Composable RowScope.() -> Unit = { Text(tr("common_back")) }
    val keepItLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_keep_it")) }
    /**
     * cancelChangeButtonLabel uses this same key.
     */
    val cancelChangeSubmitLabel: @Composable RowScope.() -> Unit = { Text(tr("partnerships_cancel_change_submit")) }
}
