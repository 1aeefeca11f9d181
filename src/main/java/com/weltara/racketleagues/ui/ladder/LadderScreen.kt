/*
 * Shows a club's ladder for one sport at a time and, for admins of that sport, lets them adjust
 * points and roll adjustments back. LadderScreen keeps the selected sport and the loaded data in
 * Compose state. A LaunchedEffect keyed on club, sport and a reload counter fetches the rankings
 * and the actor's rank, and for admins also the adjustment log and the eligible members. Admin
 * actions go through AdjustPointsDialog or a roll-back confirmation, then launch a coroutine that
 * calls applyLadderAdjustment or deleteLadderAdjustment. Those calls receive the state holders for
 * the result message, dialog visibility, reload counter and busy flag. deltaLabel formats a signed
 * point change for the log, the dialogs and the helper text.
 */
package com.weltara.racketleagues.ui.ladder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.LadderAdjustment
import com.weltara.racketleagues.api.dto.LadderEntry
import com.weltara.racketleagues.api.dto.LadderRankingsResponse
import com.weltara.racketleagues.api.dto.isAdminOf
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The club ladder: one sport at a time (the actor's approved sports), the top rows the server
 * returns and the actor's own position. Admins of the sport also adjust points and roll
 * adjustments back from the log.
 */
@Composable
fun LadderScreen(
    api: RacketLeaguesApi,
    clubId: String,
    membership: ClubMembership,
    actorPlayerId: String,
    accent: Color,
    onBack: () -> Unit,
) {
    // Only approved sport entries count, and distinct drops repeats so each sport gets one chip;
    // for example [TENNIS approved, TENNIS approved, SQUASH not approved] gives [TENNIS].
    val sports = membership.sports.filter { it.approved }.map { it.sport }.distinct()
    // rememberSaveable keeps the choice across configuration changes; it starts at the first
    // approved sport and is null when there is none, which shows the no-sports text and skips
    // loading.
    var sport by rememberSaveable { mutableStateOf(sports.firstOrNull()) }
    // Null means the rankings for the selected sport are not loaded yet, which shows the spinner
    // unless there is a load error.
    var rankings by remember { mutableStateOf<LadderRankingsResponse?>(null) }
    var myRank by remember { mutableStateOf<LadderEntry?>(null) }
    var adjustments by remember { mutableStateOf(emptyList<LadderAdjustment>()) }
    var members by remember { mutableStateOf(emptyList<ClubMemberDto>()) }
    // When non-null, the message and a retry button are shown and the spinner is hidden.
    var loadError by remember { mutableStateOf<String?>(null) }
    // The adjustment waiting for roll-back confirmation; while it is non-null the confirmation
    // AlertDialog is shown.
    var rollBackTarget by remember { mutableStateOf<LadderAdjustment?>(null) }
    // Passed to applyLadderAdjustment / deleteLadderAdjustment.
    val adjustResult = remember { mutableStateOf<String?>(null) }
    // The next three are kept as MutableState holders rather than delegated vars so the holders
    // themselves can be handed to the suspend helpers.
    val showAdjustDialog = remember { mutableStateOf(false) }
    // Its value is a LaunchedEffect key, so incrementing it reruns the load for the current club
    // and sport.
    val reloadTick = remember { mutableStateOf(0) }
    // While true, the adjust button, every roll-back button and the dialog's buttons are disabled.
    val adjustBusy = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    val tag = LocalAppLocaleState.current.value
    // Comes from the membership, not from loaded data, and is false when no sport is selected.
    val isAdmin = sport?.let { membership.isAdminOf(it) } == true

    // A change in club, sport or reloadTick cancels any load still running and starts a new one,
    // so switching sport abandons the old sport's requests.
    LaunchedEffect(clubId, sport, reloadTick.value) {
        val s = sport ?: return@LaunchedEffect
        // Clearing the old error first lets the spinner show again during a retry.
        loadError = null
        try {
            // Asks for no particular limit or offset; later the response's pagination total is
            // compared with the rows actually returned.
            rankings = api.ladderRankings(clubId, s.name, limit = null, offset = null)
            // The calls run one after another, so a failure stops the rest and leaves earlier
            // results in place.
            myRank = api.myRank(clubId, s.name).player
            // Only admins load the log and the member list; for others both stay empty. Members
            // must be approved and have an approved entry whose wire name matches this sport.
            if (membership.isAdminOf(s)) {
                adjustments = api.listLadderAdjustments(clubId, s.name).adjustments
                members = api.clubMembers(clubId).members
                    .filter { m -> m.isApproved && m.sports.any { it.sport == s.name && it.approved } }
            }
        } catch (e: CancellationException) {
            // Cancellation from a sport change or from leaving the screen is rethrown so it is not
            // shown as a load error.
            throw e
        } catch (e: Throwable) {
            // Uses the exception message, or else a localised fallback in the locale captured at
            // composition.
            loadError = e.message ?: translate(tag, "ladder_load_failed")
        }
    }

    // The whole page scrolls as one column, so long ladders and logs need no lazy list.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent, onClick = onBack)
        PageTitle(tr("ladder_title"), accent = accent)
        Text(tr("ladder_description"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)

        // A local copy lets the compiler smart-cast the delegated var to non-null below.
        val selected = sport
        if (selected == null) {
            Text(tr("ladder_no_sports_title"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(tr("ladder_no_sports_desc"), style = MaterialTheme.typography.bodyMedium)
            // Ends only the column content; the dialogs after the column still run their own
            // checks.
            return@Column
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (s in sports) {
                // Choosing another sport clears the loaded data so the previous sport's rows are
                // not shown while the effect refetches; the effect itself clears any old error.
                FilterChip(
                    selected = s == selected,
                    onClick = { if (s != selected) { sport = s; rankings = null; myRank = null; adjustments = emptyList(); members = emptyList() } },
                    label = { Text(prettySportLocalised(s.name)) },
                )
            }
        }
        // Retry bumps reloadTick, which restarts the load effect.
        loadError?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = { reloadTick.value += 1 }) { Text(tr("common_retry")) }
        }

        val r = rankings
        if (r == null) {
            // The spinner appears only when there are no rankings and no error.
            if (loadError == null) {
                Box(Modifier.fillMaxWidth().padding(top = 40.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        } else {
            // Position 0 means no ranked matches yet.
            myRank?.takeIf { it.position > 0 }?.let {
                // Joins the actor's position with their played count and points in one highlighted
                // line.
                Text(
                    tr("ladder_your_position", it.position) + " " + tr("ladder_played_points_summary", it.played, it.points),
                    color = accent, fontWeight = FontWeight.SemiBold,
                )
            }
            // A loaded ladder with no rows shows the empty message and names the sport.
            if (r.players.isEmpty()) {
                Text(tr("ladder_empty_title", prettySportLocalised(selected.name)), style = MaterialTheme.typography.titleMedium)
                Text(tr("ladder_empty_desc"), style = MaterialTheme.typography.bodyMedium)
            }
            for (e in r.players) {
                // The actor's row is found by player id and drawn bold in the accent colour.
                val isMe = e.playerId == actorPlayerId
                Text(
                    "#${e.position}  " + (if (isMe) tr("ladder_actor_suffix", e.displayAlias) else e.displayAlias) +
                        " " + tr("ladder_played_points_summary", e.played, e.points),
                    fontWeight = if (isMe) FontWeight.SemiBold else FontWeight.Normal,
                    color = if (isMe) accent else MaterialTheme.colorScheme.onSurface,
                )
            }
            // When the server's total is larger than the rows returned, a note says so; for
            // example 50 rows of a total of 120 gives the truncated message with 50 and 120.
            if (r.pagination.total > r.players.size) {
                Text(
                    tr("ladder_pagination_truncated", r.players.size, r.pagination.total),
                    style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // The admin section appears only for admins of the selected sport.
        if (isAdmin) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Text(tr("ladder_admin_title"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(tr("ladder_admin_desc"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The last result appears here only while the dialog is closed; while it is open, the
            // dialog shows it instead.
            if (!showAdjustDialog.value) adjustResult.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            // With no eligible members, including before the admin load finishes, the adjust
            // button is replaced by a message.
            if (members.isEmpty()) {
                Text(tr("ladder_admin_no_members"), style = MaterialTheme.typography.bodyMedium)
            } else {
                // Clears any previous result before the dialog opens, so an old message is not
                // shown in it.
                Button(onClick = { adjustResult.value = null; showAdjustDialog.value = true }, enabled = !adjustBusy.value) {
                    Text(tr("ladder_admin_adjust_button"))
                }
            }
            Text(tr("ladder_admin_log_title"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            if (adjustments.isEmpty()) Text(tr("ladder_admin_log_empty"), style = MaterialTheme.typography.bodyMedium)
            for (a in adjustments) {
                Column(Modifier.fillMaxWidth()) {
                    // Each log entry is headed by the formatted delta and the player alias.
                    Text("${deltaLabel(a.deltaPoints)} · ${a.playerAlias}", fontWeight = FontWeight.SemiBold)
                    Text(a.reason, style = MaterialTheme.typography.bodyMedium)
                    // Shows the creator's alias, or else the raw createdBy value; createdAt is
                    // shown as the server sent it.
                    Text(
                        tr("ladder_adjustment_meta_by", a.createdByAlias ?: a.createdBy) + " · " + a.createdAt,
                        style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Only records the target; the actual roll-back happens from the confirmation
                    // dialog.
                    TextButton(onClick = { rollBackTarget = a }, enabled = !adjustBusy.value) { Text(tr("ladder_admin_roll_back")) }
                }
            }
        }
    }

    // Drawn outside the column, so the early return above does not hide it; the null check backs
    // the non-null assertions below.
    if (showAdjustDialog.value && sport != null) {
        AdjustPointsDialog(
            sportName = prettySportLocalised(sport!!.name),
            members = members,
            busy = adjustBusy.value,
            result = adjustResult.value,
            onApply = { player, delta, reason ->
                adjustBusy.value = true
                adjustResult.value = null
                scope.launch {
                    // sport is only ever set to elements of sports, so once it is non-null it
                    // stays non-null and this assertion holds when the coroutine runs.
                    applyLadderAdjustment(api, clubId, player.playerId, sport!!, delta, reason, tag,
                        adjustResult, showAdjustDialog, reloadTick, adjustBusy)
                }
            },
            onDismiss = { showAdjustDialog.value = false },
        )
    }

    // Confirming clears the target to close the dialog, sets busy and launches the delete with the
    // same shared holders.
    rollBackTarget?.let { a ->
        AlertDialog(
            onDismissRequest = { rollBackTarget = null },
            title = { Text(tr("ladder_admin_roll_back_confirm_title")) },
            text = { Text(tr("ladder_admin_roll_back_confirm_body", deltaLabel(a.deltaPoints), a.playerAlias, a.reason)) },
            confirmButton = {
                TextButton(onClick = {
                    rollBackTarget = null
                    adjustBusy.value = true
                    scope.launch { deleteLadderAdjustment(api, clubId, a, tag, adjustResult, reloadTick, adjustBusy) }
                }) { Text(tr("ladder_admin_roll_back")) }
            },
            dismissButton = { TextButton(onClick = { rollBackTarget = null }) { Text(tr("common_cancel")) } },
        )
    }
}

/**
 * Deltas above zero take the positive key and all others take the negative key; the dialog never
 * produces zero.
 */
@Composable
private fun deltaLabel(delta: Int): String =
    if (delta > 0) tr("ladder_adjust_delta_positive", delta) else tr("ladder_adjust_delta_negative", delta)

// Player, a signed delta in -100..100 other than 0, and a reason of 3 to 255 characters.
@Composable
private fun AdjustPointsDialog(
    sportName: String,
    members: List<ClubMemberDto>,
    busy: Boolean,
    result: String?,
    onApply: (ClubMemberDto, Int, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog's fields are remembered inside the dialog, so they start empty each time it
    // enters composition.
    var player by remember { mutableStateOf<ClubMemberDto?>(null) }
    var menuOpen by remember { mutableStateOf(false) }
    var deltaText by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    // The text is trimmed, parsed and kept only if it is non-zero and within -100..100; " 15 "
    // gives 15, while "0", "150" and "abc" give null and "-100" gives -100.
    val delta = deltaText.trim().toIntOrNull()?.takeIf { it != 0 && it in -100..100 }
    // Length is counted after trimming, so "  ab  " fails and "abc" passes.
    val reasonOk = reason.trim().length >= 3

    // Tapping outside does nothing while busy, so an apply in progress keeps the dialog open. The
    // confirm button's non-null assertions hold because it is enabled only when player and delta
    // are non-null.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text(tr("ladder_adjust_dialog_title", sportName)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The Box anchors the dropdown menu to the player button.
                Box {
                    OutlinedButton(onClick = { menuOpen = true }) {
                        Text(player?.let { tr("ladder_adjust_player_selected", it.displayAlias) } ?: tr("ladder_adjust_choose_player"))
                    }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        for (m in members) {
                            // Picking a member stores it and closes the menu.
                            DropdownMenuItem(text = { Text(m.displayAlias) }, onClick = { player = m; menuOpen = false })
                        }
                    }
                }
                // Shows an error only when something has been typed and it does not parse to a
                // valid delta.
                OutlinedTextField(
                    value = deltaText,
                    onValueChange = { deltaText = it },
                    label = { Text(tr("ladder_adjust_delta_label")) },
                    isError = deltaText.isNotBlank() && delta == null,
                    supportingText = {
                        Text(when {
                            // Blank input gets a neutral hint rather than an error.
                            deltaText.isBlank() -> tr("ladder_adjust_delta_helper_blank")
                            delta == null -> tr("ladder_adjust_delta_helper_invalid")
                            else -> tr("ladder_adjust_delta_helper_valid", deltaLabel(delta))
                        })
                    },
                    singleLine = true,
                )
                // Any edit that would push the reason past 255 characters is dropped whole, so a
                // paste that goes over leaves the old text unchanged; the reason is sent trimmed.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { if (it.length <= 255) reason = it },
                    label = { Text(tr("ladder_adjust_reason_label")) },
                    supportingText = {
                        Text(if (reasonOk) tr("ladder_adjust_reason_helper_count", reason.length) else tr("ladder_adjust_reason_helper_short"))
                    },
                )
                // Any result shown here is drawn in the error colour inside the dialog.
                result?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onApply(player!!, delta!!, reason.trim()) },
                enabled = !busy && player != null && delta != null && reasonOk,
            ) { Text(tr(if (busy) "ladder_adjust_applying" else "ladder_adjust_apply")) }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text(tr("common_cancel")) } },
    )
}
