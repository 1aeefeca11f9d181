/*
 * Shows club members who still need their membership or a sport approved, and lets an admin
 * approve them. PendingApprovalsScreen loads the member list from the API inside a LaunchedEffect
 * keyed on the club id and a reload counter, and raising that counter is how this screen
 * refetches. Members with pending work go to MemberCard. MemberCard shows a membership button
 * while the member is unapproved, and after that one SportApprovalRow per unapproved sport. A
 * single busy key shared by all cards disables every approve control while one action runs.
 * Approval calls are launched in the composition's coroutine scope and receive the reload, error
 * and busy state holders.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubRole
import com.weltara.racketleagues.api.dto.MemberSportDto
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One screen for everything waiting on admins, member-first. For each member:
 * an "Approve membership" control if they're pending, and per-sport approve
 * controls for any unapproved sports (only offered when the caller's role may
 * approve that sport). We reload after each change rather than juggling local
 * optimistic state.
 */
@Composable
fun PendingApprovalsScreen(
    api: RacketLeaguesApi,
    clubId: String,
    actor: ClubMembership,
    accent: Color,
    onChanged: () -> Unit,
    onBack: () -> Unit,
) {
    // Null means no list has loaded yet, which is different from an empty list. The spinner and
    // error branches below only show while this is null, so a refresh keeps the old list on
    // screen.
    var members by remember { mutableStateOf<List<ClubMemberDto>?>(null) }
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // This is held both as a State object and as a delegated var, so the object itself can be
    // handed to the launched approve calls while composables read the plain value.
    val reloadTickState = remember { mutableStateOf(0) }
    var reloadTick by reloadTickState
    // Holds the player id for a membership approval, or "playerId:sport" for a sport approval. For
    // example, player p7 approving wire sport s gives "p7:s". The cards compare against it to find
    // the one control showing progress.
    val busyKeyState = remember { mutableStateOf<String?>(null) }
    var busyKey by busyKeyState
    val actionErrorState = remember { mutableStateOf<String?>(null) }
    var actionError by actionErrorState
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value
    // A change to clubId or reloadTick cancels the running fetch and starts a new one.
    LaunchedEffect(clubId, reloadTick) {
        loading = true
        loadError = null
        try {
            members = api.clubMembers(clubId).members
        } catch (e: RacketLeaguesApiException) {
            // Falls back to the localised text only when the exception carries no message.
            loadError = e.message ?: translate(locale, "approvals_load_failed")
        } catch (e: CancellationException) {
            // Rethrown so that the Throwable catch below does not turn a cancelled fetch, caused
            // by a restart or by leaving the screen, into a load error.
            throw e
        } catch (e: Throwable) {
            loadError = e.message ?: e::class.simpleName ?: translate(locale, "approvals_load_failed")
        } finally {
            // A cancelled run skips this step. Its finally block can run after the restarted fetch
            // has already set loading to true, and clearing it then would be wrong.
            if (isActive) loading = false
        }
    }

    // Stays empty until the first successful load.
    val all = members.orEmpty()
    val pendingMembers = all.filter { it.hasPendingWork() }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(text = tr("approvals_title"), accent = accent)

        when {
            // When a reload fails after a list has loaded, neither this branch nor the error
            // branch is taken. The old list stays visible and loadError is not displayed.
            loading && members == null -> {
                Box(
                    Modifier.fillMaxWidth().padding(top = 40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            // Only reached when loading has finished without ever producing a list.
            loadError != null && members == null -> {
                Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Button(onClick = { reloadTick++ }) { Text(tr("common_retry")) }
            }
            // This covers both an empty club and a club where everyone is fully approved.
            pendingMembers.isEmpty() -> {
                Text(tr("approvals_empty"), style = MaterialTheme.typography.bodyLarge)
                AccentChip(tr("approvals_refresh"), accent = accent, onClick = { reloadTick++ })
            }
            else -> {
                pendingMembers.forEach { member ->
                    MemberCard(
                        member = member,
                        actor = actor,
                        accent = accent,
                        busyKey = busyKey,
                        onApproveMember = {
                            busyKey = member.playerId
                            actionError = null
                            scope.launch {
                                // busyKey and actionError are set before the coroutine launches,
                                // so every approve control is already disabled on the next
                                // recomposition.
                                approveMember(api, clubId, member, onChanged, locale, reloadTickState, actionErrorState, busyKeyState)
                            }
                        },
                        onApproveSport = { sport ->
                            busyKey = "${member.playerId}:$sport"
                            actionError = null
                            scope.launch {
                                // The sport is passed as its raw wire string, the same string that
                                // builds the busy key above.
                                approveSport(api, clubId, member, sport, onChanged, locale, reloadTickState, actionErrorState, busyKeyState)
                            }
                        },
                    )
                }
                // A single action error is shown under all the cards, not on the card that failed.
                if (actionError != null) {
                    Text(actionError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                AccentChip(
                    tr("approvals_refresh"),
                    accent = accent,
                    onClick = { reloadTick++ },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
private fun MemberCard(
    member: ClubMemberDto,
    actor: ClubMembership,
    accent: Color,
    busyKey: String?,
    onApproveMember: () -> Unit,
    onApproveSport: (String) -> Unit,
) {
    val memberBusy = busyKey == member.playerId
    // This is computed for every member, but it is only rendered once membership is approved.
    val unapprovedSports = member.sports.filterNot { it.approved }
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            member.displayAlias,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // Nulls and blank parts are dropped before joining. For example, firstName "Ana" with a
        // blank lastName yields "Ana" with no trailing space, and two blanks yield an empty
        // string, so the line is not rendered.
        val fullName = listOfNotNull(member.firstName, member.lastName).filter { it.isNotBlank() }.joinToString(" ")
        if (fullName.isNotEmpty()) {
            Text(fullName, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        member.email?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }

        if (member.isApproved) {
            Text(
                tr("approvals_approved_awaiting_sport"),
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            Text(tr("approvals_waiting_membership"), style = MaterialTheme.typography.bodySmall)
            // Enabled only while no action runs anywhere on the screen, not just on this card.
            Button(
                onClick = onApproveMember,
                enabled = busyKey == null,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Only the button whose key matches busyKey shows the spinner and the approving
                // label.
                if (memberBusy) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 8.dp),
                        strokeWidth = 2.dp,
                    )
                }
                Text(if (memberBusy) tr("approvals_approving") else tr("approvals_approve_membership"))
            }
        }

        // Sport rows wait for membership approval. An unapproved member with unapproved sports
        // therefore shows only the membership button.
        if (member.isApproved && unapprovedSports.isNotEmpty()) {
            unapprovedSports.forEach { sport ->
                SportApprovalRow(
                    sport = sport,
                    actor = actor,
                    accent = accent,
                    busy = busyKey == "${member.playerId}:${sport.sport}",
                    anyBusy = busyKey != null,
                    onApprove = { onApproveSport(sport.sport) },
                )
            }
        }
    }
}

@Composable
private fun SportApprovalRow(
    sport: MemberSportDto,
    actor: ClubMembership,
    accent: Color,
    busy: Boolean,
    anyBusy: Boolean,
    onApprove: () -> Unit,
) {
    // fromWire can yield null for an unrecognised wire value. canApprove is then false, so the row
    // shows the needs-sport-admin text instead of an approve chip.
    val sportEnum = Sport.fromWire(sport.sport)
    val canApprove = sportEnum != null && actor.canApproveSport(sportEnum)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(prettySportLocalised(sport.sport), style = MaterialTheme.typography.bodyMedium)
        if (canApprove) {
            // Disabled whenever any action is busy. The busy flag only changes the label of the
            // one chip being approved.
            AccentChip(
                text = if (busy) tr("approvals_approving") else tr("approvals_approve"),
                accent = accent,
                onClick = onApprove,
                enabled = !anyBusy,
            )
        } else {
            Text(
                tr("approvals_needs_sport_admin"),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** Not yet a member, or has an unapproved sport. */
private fun ClubMemberDto.hasPendingWork(): Boolean =
    if (!isApproved) true else sports.any { !it.approved }

/** Super admins may approve any sport, admins only the sports they administer. */
private fun ClubMembership.canApproveSport(sport: Sport): Boolean =
    when (role) {
        // Every role other than these two returns false, so all its sport rows show the
        // needs-sport-admin text.
        ClubRole.SUPER_ADMIN -> true
        ClubRole.ADMIN -> sport in adminSports
        else -> false
    }
