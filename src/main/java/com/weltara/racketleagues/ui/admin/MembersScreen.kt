package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubRole
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.localAppLocaleState
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

/**
 * "Members" tool for a club member.
 *
 * Loads the club's members with [RacketLeaguesApi.clubMembers] when opened and
 * whenever a refresh is requested. Approved members are listed, split into
 * active and archived ones, and can be filtered by a search text. The screen
 * also hosts the role-editor, clear-stats and archive/unarchive/remove dialogs.
 */
@Composable
fun MembersScreen(
    api: RacketLeaguesApi,
    clubId: String,
    actor: ClubMembership,
    actorPlayerId: String,
    accent: Color,
    onBack: () -> Unit,
) {
    // Null until the first load completes. A later reload keeps the previous list in place instead
    // of clearing it.
    var members by remember { mutableStateOf<List<ClubMemberDto>?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Only a trigger: every increment re-runs the load effect below. The value itself is never
    // read.
    var refreshKey by remember { mutableStateOf(0) }
    var searchQuery by remember { mutableStateOf("") }

    var roleEditTarget by remember { mutableStateOf<ClubMemberDto?>(null) }
    var isRoleBusy by remember { mutableStateOf(false) }
    var roleError by remember { mutableStateOf<String?>(null) }

    var pendingAction by remember { mutableStateOf<PendingAction?>(null) }
    var isActionBusy by remember { mutableStateOf(false) }
    var actionError by remember { mutableStateOf<String?>(null) }

    var clearStatsTarget by remember { mutableStateOf<ClubMemberDto?>(null) }
    var isClearStatsBusy by remember { mutableStateOf(false) }
    var clearStatsError by remember { mutableStateOf<String?>(null) }

    var statusMessage by remember { mutableStateOf<String?>(null) }

    val coroutineScope = rememberCoroutineScope()
    // Read during composition so that catch blocks and coroutines, which run outside it, can still
    // translate with the current locale.
    val languageTag = localAppLocaleState.current.value

    // Keyed on refreshKey, so retry, refresh and every successful dialog action reload the list
    // through this one effect.
    LaunchedEffect(clubId, refreshKey) {
        isLoading = true
        loadError = null
        try {
            members = api.clubMembers(clubId).members
        } catch (e: RacketLeaguesApiException) {
            loadError = e.message ?: translate(languageTag, "members_err_load")
        } catch (e: Throwable) {
            // Falls back from the message to the exception's class name, then to the generic text,
            // so the error line is never blank.
            loadError = e.message ?: e::class.simpleName ?: translate(languageTag, "members_err_load")
        } finally {
            isLoading = false
        }
    }

    // Before the first load this is empty, so the search field and list stay hidden.
    val allMembers = members.orEmpty()
    val approvedMembers = allMembers.filter { it.isApproved }
    val matching = approvedMembers.filter { it.matches(searchQuery) }
    // Active members are ordered by role sort key first, then by alias ignoring case.
    val active = matching.filter { it.archivedAt == null }.sortedWith(
        compareBy<ClubMemberDto> { roleSortKey(it) }.thenBy { it.displayAlias.lowercase() }
    )
    val archived = matching.filter { it.archivedAt != null }.sortedWith(
        compareBy { it.displayAlias.lowercase() }
    )

    // Distinct approved sports of the actor. A sport listed twice or unapproved is never offered.
    val memberSports = actor.sports
        .filter { it.approved }
        .map { it.sport }
        .distinct()

    // Sports the actor may hand out when designating admins: every approved
    // sport for a super admin, only the sports they administer for an admin.
    val availableSports = when (actor.role) {
        ClubRole.SUPER_ADMIN -> memberSports
        ClubRole.ADMIN -> memberSports.filter { it in actor.adminSports }
        else -> emptyList()
    }
    // Manage controls depend on having at least one grantable sport, not on role alone. An admin
    // whose administered sports are all unapproved gets none.
    val isAdmin = availableSports.isNotEmpty()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent, onClick = onBack)
        PageTitle(tr("members_title"), accent = accent)
        Text(
            tr("members_intro"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        if (approvedMembers.isNotEmpty()) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(tr("members_search")) },
                singleLine = true,
            )
        }

        // The spinner appears only while nothing has loaded yet. Refreshes keep the current list
        // on screen.
        if (isLoading && members == null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        } else if (loadError != null && members == null) {
            Text(loadError!!, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
            Button(onClick = { refreshKey++ }) { Text(tr("common_retry")) }
        } else if (active.isEmpty() && archived.isEmpty()) {
            // A blank or whitespace-only query falls through to the no-approved text, not the
            // no-match text.
            val emptyMessage = when {
                approvedMembers.isEmpty() -> tr("members_empty_no_approved")
                searchQuery.isNotBlank() -> tr("members_empty_no_match", searchQuery)
                else -> tr("members_empty_no_approved")
            }
            Text(emptyMessage, style = MaterialTheme.typography.bodyLarge)
            AccentChip(tr("members_refresh"), accent, onClick = { refreshKey++ })
        } else {
            // Set after clearing stats. It survives the refresh that follows and is cleared when a
            // details dialog is opened again.
            statusMessage?.let { message ->
                Text(
                    message,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                )
            }

            for (dto in active) {
                MemberRow(
                    dto = dto,
                    isSelf = dto.playerId == actorPlayerId,
                    accent = accent,
                    canManage = isAdmin,
                    onEditRoles = { roleEditTarget = dto },
                    onArchive = { pendingAction = PendingAction(dto, ActionKind.ARCHIVE) },
                    onRemove = { pendingAction = PendingAction(dto, ActionKind.REMOVE) },
                    onDetails = {
                        statusMessage = null
                        clearStatsError = null
                        clearStatsTarget = dto
                    },
                )
            }

            if (archived.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                Text(tr("members_archived_heading"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(
                    tr("members_archived_hint"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                for (dto in archived) {
                    ArchivedMemberRow(
                        dto = dto,
                        accent = accent,
                        canManage = isAdmin,
                        onUnarchive = { pendingAction = PendingAction(dto, ActionKind.UNARCHIVE) },
                        onRemove = { pendingAction = PendingAction(dto, ActionKind.REMOVE) },
                        onDetails = {
                            statusMessage = null
                            clearStatsError = null
                            clearStatsTarget = dto
                        },
                    )
                }
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            AccentChip(tr("members_refresh"), accent, onClick = { refreshKey++ }, modifier = Modifier.fillMaxWidth())
        }
    }

    // The dialog stays open while roleEditTarget is set; success or dismissal clears it.
    roleEditTarget?.let { target ->
        RoleEditorDialog(
            member = target,
            availableSports = memberSports,
            accent = accent,
            isBusy = isRoleBusy,
            errorText = roleError,
            onDismiss = {
                if (!isRoleBusy) {
                    // Dismissal is ignored while busy, so the dialog cannot close and reopen on
                    // another member before the pending request finishes.
                    roleEditTarget = null
                    roleError = null
                }
            },
            onSave = { newRole, newSports ->
                coroutineScope.launch {
                    isRoleBusy = true
                    roleError = null
                    try {
                        api.updateMemberRoles(
                            clubId = clubId,
                            targetPlayerId = target.playerId,
                            role = newRole,
                            sports = newSports,
                        )
                        // The dialog closes and the list reloads only on success. On failure it
                        // stays open with roleError shown.
                        roleEditTarget = null
                        refreshKey++
                    } catch (e: Throwable) {
                        roleError = e.message ?: translate(languageTag, "members_err_role_update")
                    } finally {
                        isRoleBusy = false
                    }
                }
            },
        )
    }

    // This dialog is offered availableSports, the sports the actor may act on.
    clearStatsTarget?.let { target ->
        ClearStatsDialog(
            member = target,
            availableSports = availableSports,
            isBusy = isClearStatsBusy,
            errorText = clearStatsError,
            onDismiss = {
                if (!isClearStatsBusy) {
                    clearStatsTarget = null
                    clearStatsError = null
                }
            },
            onClear = { sport ->
                coroutineScope.launch {
                    isClearStatsBusy = true
                    clearStatsError = null
                    try {
                        val result = api.clearMemberStats(
                            clubId = clubId,
                            targetPlayerId = target.playerId,
                            sport = sport,
                        )
                        // The message differs when the server reports that the target has no
                        // account. Both forms include the returned summary.
                        statusMessage = if (result.targetHasNoAccount) {
                            translate(languageTag, "members_clear_stats_no_account", target.displayAlias, result.summary)
                        } else {
                            translate(languageTag, "members_clear_stats_done", target.displayAlias, result.summary)
                        }
                        clearStatsTarget = null
                        // The status message is set before the reload, so the user still sees it
                        // once the refreshed list appears.
                        refreshKey++
                    } catch (e: Throwable) {
                        clearStatsError = e.message ?: translate(languageTag, "members_err_clear_stats")
                    } finally {
                        isClearStatsBusy = false
                    }
                }
            },
        )
    }

    // ARCHIVE, UNARCHIVE and REMOVE share this single confirmation dialog and its busy and error
    // state.
    pendingAction?.let { action ->
        MemberActionDialog(
            action = action,
            isBusy = isActionBusy,
            errorText = actionError,
            onDismiss = {
                if (!isActionBusy) {
                    pendingAction = null
                    actionError = null
                }
            },
            onConfirm = {
                coroutineScope.launch {
                    isActionBusy = true
                    actionError = null
                    try {
                        // Exhaustive over ActionKind, so adding a kind forces a branch here.
                        when (action.kind) {
                            ActionKind.ARCHIVE -> api.archiveMember(clubId, action.target.playerId)
                            ActionKind.UNARCHIVE -> api.unarchiveMember(clubId, action.target.playerId)
                            ActionKind.REMOVE -> api.removeMember(clubId, action.target.playerId)
                        }
                        // Cleared only after the server call returns. A failed call keeps the
                        // dialog open for another try.
                        pendingAction = null
                        refreshKey++
                    } catch (e: Throwable) {
                        actionError = e.message ?: translate(languageTag, "members_err_action")
                    } finally {
                        isActionBusy = false
                    }
                }
            },
        )
    }
}

private const val CLEAR_STATS_TOOL_ENABLED = true
