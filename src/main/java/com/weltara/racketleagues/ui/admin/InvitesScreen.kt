/*
 * Lets a club admin list, send and revoke e-mail invites for one club. InvitesScreen loads the
 * list in a LaunchedEffect keyed on the club and a reload counter; a send from InviteComposer, a
 * revoke from the dialog and the retry and refresh controls all work through that counter, whose
 * increment restarts the load. Invites are split by status into three InviteSection groups of
 * InviteRow cards, and only the pending group passes a revoke callback. State that the send and
 * revoke helpers write from their coroutines is kept as MutableState holders so it can be handed
 * to them.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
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
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.InviteDto
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.match.serverToUkDate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The club's e-mail invites: pending, accepted, and expired or revoked ones in three sections, a
 * composer to send a new invite and a confirmation dialog to revoke a pending one. The list is
 * reloaded after every change.
 */
@Composable
fun InvitesScreen(
    api: RacketLeaguesApi,
    clubId: String,
    actor: ClubMembership,
    accent: Color,
    onBack: () -> Unit,
) {
    // null means no list has arrived yet, which the when block below treats differently from an
    // empty list.
    var invites by remember { mutableStateOf<List<InviteDto>?>(null) }
    // Starts true so the first frame shows the spinner rather than the empty text.
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Held as a MutableState rather than a delegate because the revoke helper receives it; each
    // increment restarts the load effect.
    val reloadTick = remember { mutableStateOf(0) }
    var composerOpen by remember { mutableStateOf(false) }
    // A non-null invite opens the confirmation dialog; setting it back to null closes it.
    val pendingRevoke = remember { mutableStateOf<InviteDto?>(null) }
    val revokeError = remember { mutableStateOf<String?>(null) }
    val revokeBusy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // CompositionLocal values can only be read during composition, so the tag is captured here for
    // translate calls made inside coroutines.
    val locale = LocalAppLocaleState.current.value
    // The club's sports, offered for pre-approval and admin rights in the composer.
    val clubSports = actor.sports.map { it.sport }.distinct()

    // The old list stays on screen while a reload runs, as on the other admin screens.
    LaunchedEffect(clubId, reloadTick.value) {
        loading = true
        // Cleared at the start of each run so an error from an earlier load does not outlive a
        // retry.
        loadError = null
        try {
            // Replaces the list only on success; a failure keeps the previous list, which is then
            // shown under its error.
            invites = api.listInvites(clubId).invites
        } catch (e: RacketLeaguesApiException) {
            loadError = e.message ?: translate(locale, "invites_load_failed")
        } catch (e: Throwable) {
            // Cancellation from a key change or from leaving the screen is rethrown, so it is not
            // reported as a load error.
            if (e is CancellationException) throw e
            loadError = e.message ?: e::class.simpleName ?: translate(locale, "invites_load_failed")
        } finally {
            // A run cancelled because a key changed leaves loading to the run that replaced it, so
            // only a run that is still active clears the flag.
            if (isActive) loading = false
        }
    }

    // The server sends the status in capitals; the case is ignored here.
    val all = invites.orEmpty()
    val pending = all.filter { it.status.uppercase() == "PENDING" }
    val accepted = all.filter { it.status.uppercase() == "ACCEPTED" }
    // Expired and revoked invites share one section; a status matching none of the four strings
    // appears in no section yet still counts in all, so the empty text is not shown for it.
    val stale = all.filter { it.status.uppercase() in setOf("EXPIRED", "REVOKED") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(tr("invites_title"), accent = accent)
        Text(
            tr("invites_intro"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The composer takes the place of its button and leaves composition when closed, so each
        // opening starts from an empty form.
        if (composerOpen) {
            // onSent closes the composer and raises the counter, so the new invite appears after
            // the reload.
            InviteComposer(
                api = api,
                clubId = clubId,
                sports = clubSports,
                accent = accent,
                onSent = {
                    composerOpen = false
                    reloadTick.value += 1
                },
                onCancel = { composerOpen = false },
            )
        } else {
            AccentChip(tr("invites_new_cta"), accent = accent, onClick = { composerOpen = true }, modifier = Modifier.fillMaxWidth())
        }

        // Covers a failed reload while an older list is still held: the error and retry sit above
        // the old sections instead of replacing them.
        if (loadError != null && invites != null) {
            Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = { reloadTick.value += 1 }) { Text(tr("common_try_again")) }
        }
        when {
            // The cases are checked in order: spinner for a first load, error for a failed first
            // load, the empty text for an empty list, and otherwise the sections.
            loading && invites == null -> Box(
                Modifier.fillMaxWidth().padding(top = 40.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
            loadError != null && invites == null -> {
                Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Button(onClick = { reloadTick.value += 1 }) { Text(tr("common_try_again")) }
            }
            all.isEmpty() -> Text(tr("invites_empty"), style = MaterialTheme.typography.bodyLarge)
            else -> {
                InviteSection(tr("invites_section_pending"), tr("invites_section_pending_hint"), pending, accent) { invite ->
                    revokeError.value = null
                    pendingRevoke.value = invite
                }
                // Accepted and stale rows get a null callback, so InviteRow draws no revoke chip
                // for them.
                InviteSection(tr("invites_section_accepted"), tr("invites_section_accepted_hint"), accepted, accent, null)
                InviteSection(tr("invites_section_stale"), tr("invites_section_stale_hint"), stale, accent, null)
            }
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        AccentChip(tr("invites_refresh"), accent = accent, onClick = { reloadTick.value += 1 }, modifier = Modifier.fillMaxWidth())
    }

    // While a revoke is in flight, neither an outside tap nor Cancel can close the dialog, so the
    // result is shown against the invite it belongs to.
    pendingRevoke.value?.let { invite ->
        AlertDialog(
            onDismissRequest = { if (!revokeBusy.value) pendingRevoke.value = null },
            title = { Text(tr("invites_revoke_title")) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(tr("invites_revoke_body", invite.email))
                    revokeError.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        revokeError.value = null
                        revokeBusy.value = true
                        scope.launch {
                            // The helper receives the state holders themselves rather than their
                            // values, so it can write the dialog, counter, error and busy state
                            // from inside the coroutine.
                            revokeInviteSubmit(api, clubId, invite, locale, pendingRevoke, reloadTick, revokeError, revokeBusy)
                        }
                    },
                    enabled = !revokeBusy.value,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text(if (revokeBusy.value) tr("invites_revoking") else tr("invites_revoke")) }
            },
            dismissButton = {
                TextButton(onClick = { pendingRevoke.value = null }, enabled = !revokeBusy.value) { Text(tr("common_cancel")) }
            },
        )
    }
}

/** One status group of invites; hidden when empty. Only pending rows get [onRevoke]. */
@Composable
private fun InviteSection(
    title: String,
    hint: String,
    invites: List<InviteDto>,
    accent: Color,
    onRevoke: ((InviteDto) -> Unit)?,
) {
    // Returning early drops the title and hint too, so a group with no invites takes no space.
    if (invites.isEmpty()) return
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    Text(hint, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    invites.forEach { InviteRow(it, accent, onRevoke) }
}

/**
 * One bordered card per invite: address, status line, pre-approved sports, admin grant and, when a
 * callback is given, a revoke chip.
 */
@Composable
private fun InviteRow(invite: InviteDto, accent: Color, onRevoke: ((InviteDto) -> Unit)?) {
    val lang = LocalAppLocaleState.current.value
    // Uppercasing first means the key built below is always lowercase: a status of "Pending" gives
    // invites_status_pending.
    val status = invite.status.uppercase()
    // Turns a list of raw sport codes into one line, each code passed through prettySport with the
    // current language and joined by a middle dot.
    val sports = { codes: List<String> -> codes.joinToString(" · ") { prettySport(it, lang) } }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(invite.email, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        // Only a pending invite can still expire, so only its line carries the date.
        val statusLine = tr("invites_status_${status.lowercase()}") +
            if (status == "PENDING") tr("invites_expires", serverToUkDate(invite.expiresAt)) else ""
        Text(statusLine, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Pre-approval is listed only when the invite carries at least one sport.
        if (invite.sportAccess.isNotEmpty()) {
            Text(tr("invites_pre_approved", sports(invite.sportAccess)), style = MaterialTheme.typography.bodySmall)
        }
        // An admin invite with no admin sports shows the general grant text; with sports it names
        // them.
        if (invite.makeAdmin) {
            Text(
                if (invite.adminSports.isEmpty()) tr("invites_grants_admin") else tr("invites_grants_admin_of", sports(invite.adminSports)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // The chip hands the whole invite back, and the screen opens the confirmation dialog for
        // it rather than revoking at once.
        if (onRevoke != null) {
            AccentChip(tr("invites_revoke"), MaterialTheme.colorScheme.error, { onRevoke(invite) }, Modifier.align(Alignment.End))
        }
    }
}

/**
 * The new-invite form: e-mail, sports to pre-approve, and optionally admin rights over some
 * sports. An admin invite needs at least one admin sport before it can be sent.
 */
@Composable
private fun InviteComposer(
    api: RacketLeaguesApi,
    clubId: String,
    sports: List<Sport>,
    accent: Color,
    onSent: () -> Unit,
    onCancel: () -> Unit,
) {
    // email is a plain delegate, while the other fields are MutableState holders because
    // inviteComposerSend receives them.
    var email by remember { mutableStateOf("") }
    val preApproved = remember { mutableStateOf(emptySet<Sport>()) }
    val makeAdmin = remember { mutableStateOf(false) }
    val adminSports = remember { mutableStateOf(emptySet<Sport>()) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value
    // Used both for enabling Send and as the address sent, so surrounding spaces never reach the
    // request and a spaces-only entry keeps Send disabled.
    val trimmedEmail = email.trim()
    // With no club sports the admin toggles are hidden, so while the switch is on this stays true
    // and keeps Send disabled until the switch is turned off.
    val needsAdminSport = makeAdmin.value && adminSports.value.isEmpty()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, accent.copy(alpha = 0.4f), RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(tr("invites_composer_title"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        OutlinedTextField(
            value = email,
            onValueChange = { email = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("invites_email_label")) },
            singleLine = true,
        )
        // With no sports in the club there is nothing to pre-approve, so a note replaces the
        // toggles.
        if (sports.isEmpty()) {
            Text(tr("invites_composer_no_sports"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            Text(tr("invites_composer_pre_approve_title"), style = MaterialTheme.typography.titleSmall)
            Text(tr("invites_composer_pre_approve_body"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            SportToggles(sports, preApproved, enabled = !busy.value)
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(tr("invites_composer_make_admin"), style = MaterialTheme.typography.bodyLarge)
                Text(tr("invites_composer_make_admin_hint"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Turning the switch off hides the admin toggles but keeps their selection, so turning
            // it on again shows the same sports picked.
            Switch(checked = makeAdmin.value, onCheckedChange = { makeAdmin.value = it }, enabled = !busy.value)
        }
        if (makeAdmin.value && sports.isNotEmpty()) {
            Text(tr("invites_composer_admin_sports_title"), style = MaterialTheme.typography.titleSmall)
            SportToggles(sports, adminSports, enabled = !busy.value)
        }
        if (needsAdminSport) {
            Text(tr("invites_composer_pick_sport"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
        }
        // busy is set before the launch so the inputs and Send lock at once; the coroutine gets
        // trimmedEmail as it stood when this lambda was built in the last composition.
        Button(
            onClick = {
                error.value = null
                busy.value = true
                scope.launch {
                    inviteComposerSend(api, clubId, trimmedEmail, onSent, locale, preApproved, makeAdmin, adminSports, error, busy)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value && trimmedEmail.isNotEmpty() && !needsAdminSport,
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
        ) { Text(if (busy.value) tr("invites_sending") else tr("invites_send")) }
        // Cancel is disabled during a send, so the form cannot leave composition and cancel its
        // scope in the middle of a request.
        TextButton(onClick = onCancel, enabled = !busy.value, modifier = Modifier.fillMaxWidth()) { Text(tr("common_cancel")) }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * One chip per sport bound to a shared selection set; each tap assigns a new set, adding the sport
 * if absent and removing it if present, which changes the state and redraws the chips. Example:
 * from {TENNIS}, tapping PADEL gives {TENNIS, PADEL}, while tapping TENNIS gives an empty set.
 */
@Composable
private fun SportToggles(sports: List<Sport>, selected: MutableState<Set<Sport>>, enabled: Boolean) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        sports.forEach { sport ->
            val on = sport in selected.value
            FilterChip(
                selected = on,
                onClick = { selected.value = if (on) selected.value - sport else selected.value + sport },
                label = { Text(prettySportLocalised(sport.name)) },
                enabled = enabled,
            )
        }
    }
}
