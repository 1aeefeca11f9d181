/*
 * Builds the partnership page for one doubles league from five API reads made in one effect, which
 * reruns whenever the reload tick is bumped. From the actor's pairs it picks one pair to show. It
 * then lists invites waiting for the actor, open partner-change requests involving the actor and,
 * while the actor may still invite, the opted-in players who are not in an active pair. Most
 * buttons set a target state that opens a confirm dialog, and confirming starts an action through
 * launchAction, which raises busy so the page's action buttons stay disabled until the action
 * clears it.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.AcceptPairRequest
import com.weltara.racketleagues.api.dto.DeclinePairRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.api.dto.LeagueStatus
import com.weltara.racketleagues.api.dto.Pair
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangeStatus
import com.weltara.racketleagues.api.dto.PartnerChangePolicy
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import com.weltara.racketleagues.api.dto.TeamNaming
import com.weltara.racketleagues.api.dto.isActive
import com.weltara.racketleagues.api.dto.isOpen
import com.weltara.racketleagues.api.dto.isPending
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.currentDeviceLocaleTag
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.weltara.racketleagues.ui.league.PartnershipsScreenComposableSingletons as S

/**
 * "My partnership" for a fixed-pair doubles league: my pair (invite sent or received, or active,
 * with team name, partner change and withdraw), the invites waiting for me, the open
 * partner-change requests I am part of, and the opted-in players free to pair with.
 */
@Composable
fun PartnershipsScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    actorPlayerId: String,
    accent: Color,
    onPairChanged: () -> Unit,
    onBack: () -> Unit,
) {
    // Passed to the action functions, which bump the tick and clear busy themselves.
    val reloadTick = remember { mutableStateOf(0) }
    // Kept as MutableState objects rather than delegated vars so the same holders can be handed to
    // the action functions, which write to them from their coroutines.
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }

    // Null until the first load succeeds, and the page body is gated on it; the three lists start
    // out empty instead.
    var myPairs by remember { mutableStateOf<List<Pair>?>(null) }
    var invites by remember { mutableStateOf(emptyList<Pair>()) }
    var changes by remember { mutableStateOf(emptyList<PairChangeRequest>()) }
    var candidates by remember { mutableStateOf(emptyList<LeagueOptInPlayer>()) }
    var loadError by remember { mutableStateOf<String?>(null) }

    // Each non-null target opens its matching dialog below, and clearing it closes the dialog.
    // teamName also holds the draft text of the name field, so null means that dialog is closed.
    var inviteTarget by remember { mutableStateOf<LeagueOptInPlayer?>(null) }
    var proposeTarget by remember { mutableStateOf<LeagueOptInPlayer?>(null) }
    var showPicker by remember { mutableStateOf(false) }
    var showWithdraw by remember { mutableStateOf(false) }
    var teamName by remember { mutableStateOf<String?>(null) }
    var cancelTarget by remember { mutableStateOf<PairChangeRequest?>(null) }
    var declineTarget by remember { mutableStateOf<PairChangeRequest?>(null) }
    var refuseTarget by remember { mutableStateOf<PairChangeRequest?>(null) }

    // Tied to this composition, so running actions are cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    // The action functions take a non-null tag; the device locale is what translate uses for null.
    val tag = LocalAppLocaleState.current.value ?: currentDeviceLocaleTag()

    // Keyed on reloadTick, so a retry and every successful action rerun all five reads. myPairs is
    // assigned after the lists, so the page appears only once they are filled. loadError is
    // cleared only when every read succeeds.
    LaunchedEffect(clubId, league.leagueId, reloadTick.value) {
        try {
            val mine = api.myPairs(clubId, league.leagueId).pairs
            invites = api.pairInvites(clubId, league.leagueId).invites
            // The change list is fetched for the whole club and narrowed here to this league's
            // open requests.
            changes = api.listPairChanges(clubId).requests.filter { it.leagueId == league.leagueId && it.isOpen }
            // Collects both players of each active pair. Candidates are the opted-in players other
            // than the actor who are not in that set, so players with only pending pairs still
            // appear. Example: active pairs (A,B) and (C,D), opt-ins A, E, F and actor F give
            // candidates [E].
            val paired = api.listPairs(clubId, league.leagueId).pairs.filter { it.isActive }
                .flatMap { listOf(it.player1Id, it.player2Id) }
            candidates = api.leagueOptIns(clubId, league.leagueId).players
                .filter { it.playerId != actorPlayerId && it.playerId !in paired }
            myPairs = mine
            loadError = null
        } catch (e: CancellationException) {
            // Rethrown so a load cancelled by a key change or by leaving the screen ends quietly
            // instead of showing as a load error.
            throw e
        } catch (e: Throwable) {
            loadError = e.message ?: translate(tag, "partnerships_load_failed")
        }
    }

    // Raises busy and starts one action; every action clears busy when it ends.
    fun launchAction(block: suspend () -> Unit) {
        // Clears the previous action error before starting. Busy stays true until the block resets
        // it, so each block must end by clearing it.
        error.value = null
        busy.value = true
        scope.launch { block() }
    }

    // For the answers that have no action function of their own (invites, refusing a change).
    fun launchCall(errorKey: String, call: suspend () -> Unit) = launchAction {
        // On success the tick bump triggers a full reload and the parent is told through
        // onPairChanged. Cancellation is rethrown, and the finally block clears busy in every
        // case, cancellation included.
        try {
            call()
            reloadTick.value = reloadTick.value + 1
            onPairChanged()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error.value = e.message ?: translate(tag, errorKey)
        } finally {
            busy.value = false
        }
    }

    // Chooses the one pair to show: an active pair first, else a pending invite the actor sent,
    // else any other pending pair, which is one the actor received. Example: a pending invite from
    // X plus a pending invite sent by the actor gives the sent one. The result is null while
    // loading or when the list is empty.
    val myPair = myPairs?.let { pairs -> pairs.firstOrNull { it.isActive } ?: pairs.firstOrNull { it.isPending && it.invitedBy == actorPlayerId } ?: pairs.firstOrNull { it.isPending } }
    // The partner is whichever slot the actor is not in; a missing alias becomes an empty string.
    val partner = myPair?.let { (if (it.player1Id == actorPlayerId) it.player2Alias else it.player1Alias).orEmpty() }
    // Translates a key for the current tag; used as the default text wherever an alias is null.
    val fallback = { key: String -> translate(tag, key) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent, onClick = onBack)
        PageTitle(tr("partnerships_title"), accent = accent)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }

        // The retry button bumps the tick; the error text stays until a later load succeeds.
        loadError?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = { reloadTick.value = reloadTick.value + 1 }) { Text(tr("common_retry")) }
        }
        // Until the first load succeeds, the rest of the page is skipped, with a spinner shown
        // only when there is no error. A later failed reload keeps the old myPairs, so the page
        // stays up with the error above it.
        if (myPairs == null) {
            if (loadError == null) {
                Box(Modifier.fillMaxWidth().padding(top = 40.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            return@Column
        }

        when {
            // One card for myPair's state: no pair, an active pair with its actions, a sent invite
            // that can be cancelled, or a received invite, which has no buttons on this card.
            myPair == null -> PartnershipCard(tr("partnerships_no_partner_title"), tr("partnerships_no_partner_body"))
            myPair.isActive -> PartnershipCard(myPair.resolvedDisplayName, tr("partnerships_pair_body_active", partner)) {
                // Offered only for CUSTOM naming; the dialog opens prefilled with the current
                // display name, or empty when there is none.
                if (league.teamNaming == TeamNaming.CUSTOM) {
                    OutlinedButton(onClick = { teamName = myPair.displayName.orEmpty() }, enabled = !busy.value, content = S.setTeamNameLabel)
                }
                // Offered only under the BOTH_AGREE policy; it opens the picker, and a choice
                // there opens the propose dialog.
                if (league.partnerChangePolicy == PartnerChangePolicy.BOTH_AGREE) {
                    OutlinedButton(onClick = { showPicker = true }, enabled = !busy.value, content = S.changePartnerLabel)
                }
                // Withdrawing a pair and cancelling a sent invite share showWithdraw; the dialog
                // picks its wording from whether the pair is active.
                TextButton(onClick = { showWithdraw = true }, enabled = !busy.value) { Text(tr("partnerships_withdraw_pair_action")) }
            }
            myPair.invitedBy == actorPlayerId -> PartnershipCard(tr("partnerships_pair_status_invite_sent"), tr("partnerships_pair_body_invite_sent", partner)) {
                TextButton(onClick = { showWithdraw = true }, enabled = !busy.value) { Text(tr("partnerships_cancel_invite_action")) }
            }
            else -> PartnershipCard(tr("partnerships_pair_status_invite_received"), tr("partnerships_pair_body_invite_received", partner))
        }

        if (invites.isNotEmpty()) {
            SectionHeader(tr("partnerships_inbound_invites_header"))
            for (invite in invites) {
                // Titled with player1Alias, falling back to the initiator text when null. Accept
                // and decline go through launchCall with the invite's pairId.
                PartnershipCard(invite.player1Alias ?: fallback("partnerships_fallback_initiator"), tr("partnerships_invite_description")) {
                    Button(onClick = { launchCall("partnerships_err_accept_invite") { api.acceptPair(clubId, AcceptPairRequest(invite.pairId)) } },
                        enabled = !busy.value, content = S.acceptActionLabel)
                    OutlinedButton(onClick = { launchCall("partnerships_err_decline_invite") { api.declinePair(clubId, DeclinePairRequest(invite.pairId)) } },
                        enabled = !busy.value, content = S.declineActionLabel)
                }
            }
        }

        // Keeps the requests in which the actor is the initiator, the current partner or the new
        // partner.
        val myChanges = changes.filter { actorPlayerId in listOf(it.initiatorPlayerId, it.currentPartnerId, it.newPartnerId) }
        if (myChanges.isNotEmpty()) {
            SectionHeader(tr("partnerships_partner_changes_header"))
            for (req in myChanges) {
                val initiator = req.initiatorAlias
                val newPartner = req.newPartnerAlias
                // Branch order decides the card: the new partner on a PENDING request, then the
                // current partner on an AWAITING_CURRENT one, then the initiator in any open
                // state. A request where the actor is the new partner, the status is already
                // AWAITING_CURRENT and the actor is not the initiator matches no branch and draws
                // nothing.
                when {
                    req.newPartnerId == actorPlayerId && req.status == PairChangeStatus.PENDING -> PartnershipCard(
                        tr("partnerships_new_partner_title", initiator ?: fallback("partnerships_fallback_initiator")),
                        (req.currentPartnerAlias ?: fallback("partnerships_fallback_old_partner")).let { tr("partnerships_new_partner_body", it, it) },
                    ) {
                        // Accepting starts at once; declining goes through a confirm dialog first.
                        Button(onClick = { launchAction { acceptNewPairChange(api, clubId, req, onPairChanged, tag, reloadTick, error, busy) } },
                            enabled = !busy.value, content = S.acceptNewPartnerLabel)
                        OutlinedButton(onClick = { declineTarget = req }, enabled = !busy.value, content = S.declineNewPartnerLabel)
                    }
                    req.currentPartnerId == actorPlayerId && req.status == PairChangeStatus.AWAITING_CURRENT -> PartnershipCard(
                        tr("partnerships_current_partner_title", initiator ?: fallback("partnerships_fallback_initiator_mine"),
                            newPartner ?: fallback("partnerships_fallback_their_proposed")),
                        tr("partnerships_current_partner_body", newPartner ?: fallback("partnerships_fallback_new_partner")),
                    ) {
                        Button(onClick = { launchAction { acceptCurrentPairChange(api, clubId, req, onPairChanged, tag, reloadTick, error, busy) } },
                            enabled = !busy.value, content = S.agreeActionLabel)
                        // Refusing is confirmed in a dialog and then sent through launchCall with
                        // agree = false.
                        OutlinedButton(onClick = { refuseTarget = req }, enabled = !busy.value, content = S.refuseActionLabel)
                    }
                    req.initiatorPlayerId == actorPlayerId -> PartnershipCard(
                        tr("partnerships_initiator_title", newPartner ?: fallback("partnerships_fallback_proposed_partner")),
                        when (req.status) {
                            PairChangeStatus.PENDING -> tr("partnerships_initiator_status_pending", newPartner ?: fallback("partnerships_fallback_proposed_partner"))
                            // While the request waits on the current partner, the text names both
                            // the proposed partner and the current partner.
                            PairChangeStatus.AWAITING_CURRENT -> tr("partnerships_initiator_status_awaiting",
                                newPartner ?: fallback("partnerships_fallback_proposed_partner"),
                                req.currentPartnerAlias ?: fallback("partnerships_fallback_current_partner"))
                            else -> tr("partnerships_initiator_status_open")
                        },
                    ) {
                        OutlinedButton(onClick = { cancelTarget = req }, enabled = !busy.value, content = S.cancelChangeButtonLabel)
                    }
                }
            }
        }

        // Inviting is open to a player with no active pair and no invite of their own out.
        if (myPair == null || (!myPair.isActive && myPair.invitedBy != actorPlayerId)) {
            SectionHeader(tr("partnerships_invite_partner_header"))
            when {
                // Inviting is always open in SETUP; after that it is open only when allowLateEntry
                // is non-zero.
                league.status != LeagueStatus.SETUP && league.allowLateEntry == 0 ->
                    Text(tr("partnerships_cant_invite_closed"), style = MaterialTheme.typography.bodyMedium)
                candidates.isEmpty() -> Text(tr("partnerships_no_candidates"), style = MaterialTheme.typography.bodyMedium)
                else -> for (player in candidates) {
                    // The body is empty, so the card shows only the alias and the invite button.
                    PartnershipCard(player.displayAlias, "") {
                        OutlinedButton(onClick = { inviteTarget = player }, enabled = !busy.value, content = S.inviteActionLabel)
                    }
                }
            }
        }
    }

    // Confirming clears the target first, which closes the dialog at once; the player is already
    // captured as target for the action.
    inviteTarget?.let { target ->
        ConfirmDialog(
            title = { Text(tr("partnerships_invite_confirm_title", target.displayAlias)) },
            text = S.inviteConfirmBodyText,
            confirmLabel = S.inviteConfirmSubmitLabel,
            dismissLabel = S.cancelLabel,
            onConfirm = {
                inviteTarget = null
                launchAction { invitePair(api, clubId, league, target, onPairChanged, tag, reloadTick, error, busy) }
            },
            onDismiss = { inviteTarget = null },
        )
    }

    // The picker reuses the invite candidates. Choosing a player closes the picker and sets
    // proposeTarget, so the propose dialog follows.
    if (showPicker && myPair != null) {
        AlertDialog(
            onDismissRequest = { showPicker = false },
            title = S.pickerTitleText,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(tr("partnerships_picker_body", partner))
                    if (candidates.isEmpty()) Text(tr("partnerships_picker_none"))
                    for (player in candidates) {
                        TextButton(onClick = { showPicker = false; proposeTarget = player }) { Text(player.displayAlias) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showPicker = false }, content = S.closeLabel) },
        )
    }

    // The outcome line is chosen from the league's refusalOutcome string; any value other than
    // DISSOLVE or WITHDRAW gets the unknown text.
    proposeTarget?.let { target ->
        val refusal = when (league.refusalOutcome) {
            "DISSOLVE" -> tr("partnerships_refusal_dissolve_short")
            "WITHDRAW" -> tr("partnerships_refusal_withdraw_short")
            else -> tr("partnerships_refusal_unknown_short")
        }
        // If myPair is null at confirm time, the dialog closes and nothing is sent.
        ConfirmDialog(
            title = { Text(tr("partnerships_propose_confirm_title", target.displayAlias)) },
            text = { Text(tr("partnerships_propose_confirm_body", target.displayAlias, refusal)) },
            confirmLabel = S.proposeConfirmSubmitLabel,
            dismissLabel = S.cancelProposeLabel,
            onConfirm = {
                proposeTarget = null
                myPair?.let { pair -> launchAction { proposePairChange(api, clubId, pair, target, onPairChanged, tag, reloadTick, error, busy) } }
            },
            onDismiss = { proposeTarget = null },
        )
    }

    if (showWithdraw && myPair != null) {
        // This suffix builds the key names, for example partnerships_withdraw_confirm_title_active
        // for an active pair, or the _pending form for an invite.
        val state = if (myPair.isActive) "active" else "pending"
        ConfirmDialog(
            title = { Text(tr("partnerships_withdraw_confirm_title_$state")) },
            text = { Text(tr("partnerships_withdraw_confirm_body_$state")) },
            confirmLabel = { Text(tr(if (myPair.isActive) "partnerships_withdraw_pair_action" else "partnerships_cancel_invite_action")) },
            dismissLabel = S.keepItLabel,
            onConfirm = {
                showWithdraw = false
                launchAction { withdrawPair(api, clubId, myPair, onPairChanged, tag, reloadTick, error, busy) }
            },
            onDismiss = { showWithdraw = false },
        )
    }

    teamName?.let { name ->
        if (myPair == null) return@let
        // Each keystroke writes teamName, so the save lambda, rebuilt on recomposition, reads the
        // latest draft; the name is trimmed before saving.
        AlertDialog(
            onDismissRequest = { teamName = null },
            title = S.teamNameTitleText,
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { teamName = it },
                    label = S.teamNameLabelText,
                    placeholder = S.teamNamePlaceholderText,
                    supportingText = { Text(tr("partnerships_team_name_help", myPair.player1Alias.orEmpty(), myPair.player2Alias.orEmpty())) },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    teamName = null
                    launchAction { savePairName(api, clubId, myPair, name.trim(), onPairChanged, tag, reloadTick, error, busy) }
                }, content = S.saveActionLabel)
            },
            dismissButton = { TextButton(onClick = { teamName = null }, content = S.cancelLabelSave) },
        )
    }

    // Like the other confirm dialogs, this one clears its target before launching, so it closes
    // while the action runs.
    cancelTarget?.let { req ->
        ConfirmDialog(
            title = S.cancelChangeConfirmTitle,
            text = { Text(tr("partnerships_cancel_change_confirm_body", req.newPartnerAlias ?: fallback("partnerships_fallback_proposed_partner"))) },
            confirmLabel = S.cancelChangeSubmitLabel,
            dismissLabel = S.keepChangeLabel,
            onConfirm = {
                cancelTarget = null
                launchAction { cancelPairRequest(api, clubId, req, onPairChanged, tag, reloadTick, error, busy) }
            },
            onDismiss = { cancelTarget = null },
        )
    }

    // The body names the initiator, with its own fallback key when the alias is null.
    declineTarget?.let { req ->
        ConfirmDialog(
            title = S.declineChangeConfirmTitle,
            text = { Text(tr("partnerships_decline_change_confirm_body", req.initiatorAlias ?: fallback("partnerships_fallback_initiator_decline"))) },
            confirmLabel = S.declineChangeConfirmLabel,
            dismissLabel = S.backLabel,
            onConfirm = {
                declineTarget = null
                launchAction { declinePairRequest(api, clubId, req, onPairChanged, tag, reloadTick, error, busy) }
            },
            onDismiss = { declineTarget = null },
        )
    }

    // The wording follows the request's own refusalOutcome rather than the league's. Any value
    // other than DISSOLVE or WITHDRAW gets a text without the new partner's name.
    refuseTarget?.let { req ->
        val newPartner = req.newPartnerAlias ?: fallback("partnerships_fallback_new_partner")
        ConfirmDialog(
            title = S.refuseChangeConfirmTitle,
            text = {
                Text(when (req.refusalOutcome) {
                    "DISSOLVE" -> tr("partnerships_refuse_body_dissolve", newPartner)
                    "WITHDRAW" -> tr("partnerships_refuse_body_withdraw", newPartner)
                    else -> tr("partnerships_refuse_body_unknown")
                })
            },
            confirmLabel = S.refuseChangeConfirmLabel,
            dismissLabel = S.refuseChangeBackLabel,
            onConfirm = {
                refuseTarget = null
                launchCall("partnerships_err_refuse_request") {
                    // agree = false sends the current partner's refusal; success reloads the page
                    // like any launchCall.
                    api.respondPairChangeCurrent(clubId, RespondPairChangeCurrentRequest(req.requestId, agree = false))
                }
            },
            onDismiss = { refuseTarget = null },
        )
    }
}

@Composable
private fun SectionHeader(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 8.dp))
}

// A bordered card with a title, an optional body and a row of actions.
@Composable
private fun PartnershipCard(title: String, body: String, actions: @Composable FlowRowScope.() -> Unit = {}) {
    // Clip and border use the same rounded shape, so the outline follows the clipped corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        // An empty body is skipped, as for the candidate rows.
        if (body.isNotEmpty()) {
            Text(body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // FlowRow wraps the actions onto a new line when they do not fit.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = actions)
    }
}

@Composable
private fun ConfirmDialog(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirmLabel: @Composable RowScope.() -> Unit,
    dismissLabel: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dismiss button, a tap outside and the back press all call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = text,
        confirmButton = { TextButton(onClick = onConfirm, content = confirmLabel) },
        dismissButton = { TextButton(onClick = onDismiss, content = dismissLabel) },
    )
}

// State access used by acceptNewPairChange and acceptCurrentPairChange.
internal fun readReloadTick(state: MutableState<Int>): Int = state.value
internal fun writeReloadTick(state: MutableState<Int>, value: Int) { state.value = value }
/**
 * The action functions clear busy through setBusy, ending the busy state that launchAction raised.
 */
internal fun setError(state: MutableState<String?>, value: String) { state.value = value }
internal fun setBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
