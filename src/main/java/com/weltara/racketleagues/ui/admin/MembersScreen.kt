/*
 * Renders a club's member-management screen and its dialogs in Jetpack Compose. MembersScreen
 * loads the member list in a LaunchedEffect keyed on the club and a refresh counter. It keeps only
 * approved members that match the search text and splits them into active and archived lists,
 * drawn by MemberRow and ArchivedMemberRow. Row chips only set a target state, and a non-null
 * target opens the role editor, the clear-stats dialog or the action confirmation. A dialog's
 * confirm launches a coroutine that marks the dialog busy and hands the MutableState holders,
 * including the refresh counter, to a request helper; incrementing that counter re-runs the load.
 */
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
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.FilterChip
import androidx.compose.foundation.clickable
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubRole
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.RacketRatingRow
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.prettySportLocalised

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
    // Null until the first load succeeds. A reload does not clear it, so rows stay on screen, and
    // the full-screen spinner shows only while this is still null.
    var members by remember { mutableStateOf<List<ClubMemberDto>?>(null) }
    // Starts true, so the first composition shows the spinner rather than the empty-list message.
    var isLoading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Only a counter: each increment changes the LaunchedEffect key and reloads the list. The
    // holder itself is kept so it can be handed to the request helpers.
    val refreshKeyState = remember { mutableStateOf(0) }
    var refreshKey by refreshKeyState
    var searchQuery by remember { mutableStateOf("") }

    // Each dialog uses the same trio of state. A target whose non-null value opens the dialog, a
    // busy flag that locks it while a request runs, and an error text shown inside it. The raw
    // State holders are kept beside the delegated vars so they can be passed to the suspend
    // helpers, which can then write to them after the request returns.
    val roleEditTargetState = remember { mutableStateOf<ClubMemberDto?>(null) }
    var roleEditTarget by roleEditTargetState
    val isRoleBusyState = remember { mutableStateOf(false) }
    var isRoleBusy by isRoleBusyState
    val roleErrorState = remember { mutableStateOf<String?>(null) }
    var roleError by roleErrorState

    // Archive, unarchive and remove share one dialog. The PendingAction carries both the member
    // and which of the three kinds was chosen.
    val pendingActionState = remember { mutableStateOf<PendingAction?>(null) }
    var pendingAction by pendingActionState
    val isActionBusyState = remember { mutableStateOf(false) }
    var isActionBusy by isActionBusyState
    val actionErrorState = remember { mutableStateOf<String?>(null) }
    var actionError by actionErrorState

    // Member whose stats are about to be cleared. The row callbacks that set it also reset
    // statusMessage and this dialog's error, so old text never shows in a freshly opened dialog.
    val clearStatsTargetState = remember { mutableStateOf<ClubMemberDto?>(null) }
    var clearStatsTarget by clearStatsTargetState
    val isClearStatsBusyState = remember { mutableStateOf(false) }
    var isClearStatsBusy by isClearStatsBusyState
    val clearStatsErrorState = remember { mutableStateOf<String?>(null) }
    var clearStatsError by clearStatsErrorState

    // Message text handed to clearPlayerStats as a holder. It is drawn only above the member list,
    // never in the loading, error or empty states.
    val statusMessageState = remember { mutableStateOf<String?>(null) }
    var statusMessage by statusMessageState

    // Scope tied to this composable. Dialog confirms launch their requests here, so leaving the
    // screen cancels any request still running.
    val coroutineScope = rememberCoroutineScope()
    // Captured by the load effect and the helpers to translate fallback error texts outside
    // composition.
    val languageTag = LocalAppLocaleState.current.value

    // Re-runs whenever clubId or refreshKey changes. Compose cancels the running load before
    // starting the new one.
    LaunchedEffect(clubId, refreshKey) {
        isLoading = true
        loadError = null
        try {
            members = api.clubMembers(clubId).members
        } catch (e: RacketLeaguesApiException) {
            // API errors show their own message, falling back to the translated generic text only
            // when the exception has none.
            loadError = e.message ?: translate(languageTag, "members_err_load")
        } catch (e: CancellationException) {
            // Rethrown so a cancelled load, from a new refresh key or the screen leaving, ends
            // quietly instead of being caught by the Throwable branch below and reported as a load
            // error.
            throw e
        } catch (e: Throwable) {
            // Other failures try the message, then the exception's class name, then the generic
            // text. For example, an exception with a null message shows its simple class name.
            loadError = e.message ?: e::class.simpleName ?: translate(languageTag, "members_err_load")
        } finally {
            // Skipped when cancelled, so a stale run cannot switch off the loading flag that the
            // replacing run has already set.
            if (isActive) isLoading = false
        }
    }

    // Until the first load returns, every derived list below is empty.
    val allMembers = members.orEmpty()
    val approvedMembers = allMembers.filter { it.isApproved }
    // A blank search matches everyone, so with no query this equals approvedMembers.
    val matching = approvedMembers.filter { it.matches(searchQuery) }
    // Sorts by role rank first, then by alias ignoring case. A super admin "Zoe" sorts before an
    // admin "Amy", and "amy" and "Amy" count as equal.
    val active = matching.filter { it.archivedAt == null }.sortedWith(
        compareBy<ClubMemberDto> { it.roleSortKey() }.thenBy { it.displayAlias.lowercase() }
    )
    // Archived rows ignore role and are ordered by alias alone.
    val archived = matching.filter { it.archivedAt != null }.sortedWith(
        compareBy { it.displayAlias.lowercase() }
    )

    // Keeps only sports where the actor's own membership is approved, with duplicates dropped.
    val memberSports = actor.sports
        .filter { it.approved }
        .map { it.sport }
        .distinct()

    // Sports the actor may hand out when designating admins: every approved
    // sport for a super admin, only the sports they administer for an admin.
    val availableSports = when (actor.role) {
        ClubRole.SUPER_ADMIN -> memberSports
        // Example: an admin approved in tennis and padel who administers padel and squash may
        // assign just padel.
        ClubRole.ADMIN -> memberSports.filter { it in actor.adminSports }
        else -> emptyList()
    }
    // Drives every management chip. An admin with no approved administered sport gets the same
    // read-only list as a player.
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

        // The search field is hidden until there are approved members, so it never shows during
        // the first load or for a club with none.
        if (approvedMembers.isNotEmpty()) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(tr("members_search_label")) },
                singleLine = true,
            )
        }

        // The spinner shows only for the first load. Later reloads keep the rows visible even
        // while isLoading is true.
        if (isLoading && members == null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        } else if (loadError != null) {
            // The branch condition already checked loadError for null, but a delegated local var
            // cannot be smart-cast, hence the !!.
            Text(loadError!!, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
            // Retry only bumps the counter; the effect then clears the error and loads again.
            Button(onClick = { refreshKey++ }) { Text(tr("common_retry")) }
        } else if (active.isEmpty() && archived.isEmpty()) {
            // With approved members present, this branch is reached only when the query filters
            // them all out, because a blank query matches everyone; that case quotes the query
            // back.
            val emptyMessage = when {
                approvedMembers.isEmpty() -> tr("members_empty_no_approved")
                searchQuery.isNotBlank() -> tr("members_empty_no_match", searchQuery)
                else -> tr("members_empty_no_approved")
            }
            Text(emptyMessage, style = MaterialTheme.typography.bodyLarge)
            // Refresh is still offered on an empty list; like every refresh chip it only
            // increments refreshKey.
            AccentChip(tr("members_refresh"), accent, onClick = { refreshKey++ })
        } else {
            // Shown only in the list branch, so the message disappears if the list later errors or
            // becomes empty.
            statusMessage?.let { message ->
                Text(
                    message,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                )
            }

            // isSelf compares player ids, so the actor's own row gets no action chips.
            for (dto in active) {
                MemberRow(
                    dto = dto,
                    isSelf = dto.playerId == actorPlayerId,
                    accent = accent,
                    canManage = isAdmin,
                    canClearStats = isAdmin && CLEAR_STATS_TOOL_ENABLED,
                    onEdit = { roleEditTarget = dto },
                    onArchive = { pendingAction = PendingAction(dto, ActionKind.ARCHIVE) },
                    onRemove = { pendingAction = PendingAction(dto, ActionKind.REMOVE) },
                    onClearStats = {
                        statusMessage = null
                        clearStatsError = null
                        clearStatsTarget = dto
                    },
                )
            }

            // The archived section, with its divider and headings, appears only when at least one
            // archived member passes the search.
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
                        canClearStats = isAdmin && CLEAR_STATS_TOOL_ENABLED,
                        onUnarchive = { pendingAction = PendingAction(dto, ActionKind.UNARCHIVE) },
                        onRemove = { pendingAction = PendingAction(dto, ActionKind.REMOVE) },
                        onClearStats = {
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

    // The dialogs sit after the Column and open whenever their target is non-null. Each is an
    // AlertDialog window, so its place in the tree does not affect the list layout.
    roleEditTarget?.let { target ->
        RoleEditorDialog(
            member = target,
            assignableSports = availableSports,
            accent = accent,
            busy = isRoleBusy,
            error = roleError,
            onDismiss = {
                if (!isRoleBusy) {
                    // Dismissal, by an outside tap or by Cancel, is ignored while a save is in
                    // flight. Clearing the error here keeps an old message from appearing when the
                    // editor next opens.
                    roleEditTarget = null
                    roleError = null
                }
            },
            onSave = { newRole, newSports ->
                coroutineScope.launch {
                    // Busy is set and the error cleared inside the coroutine before the request.
                    // The helper gets the member captured when the dialog opened, plus the holders
                    // for the target, refresh key, error and busy flag, so it can update them when
                    // the request ends.
                    isRoleBusy = true
                    roleError = null
                    setMemberRole(api, clubId, target, newRole, newSports, languageTag, roleEditTargetState, refreshKeyState, roleErrorState, isRoleBusyState)
                }
            },
        )
    }

    clearStatsTarget?.let { target ->
        ClearStatsDialog(
            member = target,
            sports = availableSports,
            busy = isClearStatsBusy,
            error = clearStatsError,
            onDismiss = {
                if (!isClearStatsBusy) {
                    // Same busy guard as the role editor: the dialog cannot close while a clear is
                    // running.
                    clearStatsTarget = null
                    clearStatsError = null
                }
            },
            onConfirm = { sport ->
                coroutineScope.launch {
                    // The sport is the one picked in the dialog. statusMessageState is passed too,
                    // so the helper can write a message that shows above the list.
                    isClearStatsBusy = true
                    clearStatsError = null
                    clearPlayerStats(api, clubId, target, sport, languageTag, statusMessageState, clearStatsTargetState, refreshKeyState, clearStatsErrorState, isClearStatsBusyState)
                }
            },
        )
    }

    pendingAction?.let { action ->
        MemberActionDialog(
            action = action,
            busy = isActionBusy,
            error = actionError,
            onDismiss = {
                if (!isActionBusy) {
                    // Same busy guard as the other dialogs; the error is dropped so it does not
                    // carry over to the next action.
                    pendingAction = null
                    actionError = null
                }
            },
            onConfirm = {
                coroutineScope.launch {
                    isActionBusy = true
                    actionError = null
                    // The captured action already names both the member and the kind, so no
                    // separate target state is passed.
                    performMemberAction(action, api, clubId, languageTag, pendingActionState, refreshKeyState, actionErrorState, isActionBusyState)
                }
            },
        )
    }
}

/**
 * Compile-time switch for the clear-stats chips. When false, both row types hide them even for
 * admins.
 */
private const val CLEAR_STATS_TOOL_ENABLED = true

// Card for a single club member: name, role, rating, administered sports and action chips.
@Composable
private fun MemberRow(
    dto: ClubMemberDto,
    isSelf: Boolean,
    accent: Color,
    canManage: Boolean,
    canClearStats: Boolean,
    onEdit: () -> Unit,
    onArchive: () -> Unit,
    onRemove: () -> Unit,
    onClearStats: () -> Unit,
) {
    // The role text is compared upper-cased, so "admin" and "ADMIN" count alike.
    val role = dto.role.uppercase()
    val isOwner = role == "SUPER_ADMIN"
    // This gate hides the archive, clear-stats and remove chips and disables the role chip, so
    // nobody can act on the owner or on their own membership, and only an admin acts at all.
    val canAct = canManage && !isOwner && !isSelf
    // current app language, used to format sport names
    val lang by LocalAppLocaleState.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(dto.displayAlias, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        // Blank or missing name parts are dropped before joining. First name "Ana" with a blank
        // last name gives "Ana", and two blanks give an empty string, which hides the line.
        val realName = listOfNotNull(dto.firstName, dto.lastName).filter { it.isNotBlank() }.joinToString(" ")
        if (realName.isNotEmpty()) {
            Text(realName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Role strings that roleLabelKey does not recognise fall back to the player label.
        Text(tr(roleLabelKey(dto.role)), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
        // No rating row is drawn when ratingStars is null.
        dto.ratingStars?.let { RacketRatingRow(it, accent, Modifier.padding(top = 2.dp)) }
        // Administered sports are listed only for plain admins; a super admin's stored sports are
        // not shown here.
        if (role == "ADMIN" && dto.adminSports.isNotEmpty()) {
            // pretty-print the stored codes; the formatter is recreated when the language toggles
            val format = remember(lang) { { code: String -> prettySport(code, lang) } }
            // The stored codes are joined with " · ", so two admin sports come out as their two
            // formatted names separated by a middle dot.
            val names = dto.adminSports.joinToString(" · ", transform = format)
            Text(tr("members_admin_of", names), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Chips wrap onto new lines as needed and pack toward the end edge with 6dp gaps.
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
        ) {
            // role chip; disabled for the owner and for oneself
            AccentChip(if (isOwner) tr("members_chip_owner") else if (isSelf) tr("members_chip_you") else tr("members_chip_change_role"), accent, onEdit, enabled = canAct)
            // Archive, clear-stats and remove share the canAct gate; clear-stats also needs
            // canClearStats. The two destructive chips take the error color instead of the accent.
            if (canAct) AccentChip(tr("members_chip_archive"), accent, onArchive)
            if (canAct && canClearStats) AccentChip(tr("members_chip_clear_stats"), MaterialTheme.colorScheme.error, onClearStats)
            if (canAct) AccentChip(tr("members_chip_remove"), MaterialTheme.colorScheme.error, onRemove)
        }
    }
}

// Draws a single archived member's card: the alias, the full name when
// there is one, the archived date or a bare label, and the action chips.

@Composable
private fun ArchivedMemberRow(
    dto: ClubMemberDto,
    accent: Color,
    canManage: Boolean,
    canClearStats: Boolean,
    onUnarchive: () -> Unit,
    onRemove: () -> Unit,
    onClearStats: () -> Unit,
) {
    // The alias, name and archived label all use the muted color, so archived cards read as
    // inactive.
    val mutedBorder = MaterialTheme.colorScheme.outlineVariant
    val mutedText = MaterialTheme.colorScheme.onSurfaceVariant
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, mutedBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            dto.displayAlias,
            color = mutedText,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        val formattedName = listOfNotNull(dto.firstName, dto.lastName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        if (formattedName.isNotEmpty()) {
            Text(
                formattedName,
                color = mutedText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // archivedAt is passed unformatted into the translated template. Without a timestamp, the
        // bare label is shown instead.
        val archivedLabel = dto.archivedAt?.let {
            tr("members_archived_at", it)
        } ?: tr("members_archived_bare")
        Text(
            archivedLabel,
            color = mutedText,
            style = MaterialTheme.typography.bodySmall,
        )

        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
        ) {
            // Unlike MemberRow, these chips have no owner or self check.
            if (canManage) AccentChip(
                text = tr("members_chip_reinstate"),
                accent = accent,
                onClick = onUnarchive,
            )
            // Reinstate and remove show to an admin; this chip also needs the clear-stats permission.
            if (canClearStats) {
                AccentChip(
                    text = tr("members_chip_clear_stats"),
                    accent = MaterialTheme.colorScheme.error,
                    onClick = onClearStats,
                )
            }
            if (canManage) AccentChip(
                text = tr("members_chip_remove"),
                accent = MaterialTheme.colorScheme.error,
                onClick = onRemove,
            )
        }
    }
}

/**
 * Modal for switching a member between player and sport-scoped admin. It keeps its own form state
 * and only reports the choice through onSave, leaving the request and the closing to the caller.
 * While busy, the confirm and cancel buttons and the sport chips are disabled.
 */
@Composable
private fun RoleEditorDialog(
    member: ClubMemberDto,
    assignableSports: List<Sport>,
    accent: Color,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (EditableRole, Set<Sport>) -> Unit,
) {
    // Local form state. Re-seeded whenever the dialog re-opens on a different
    // member so the previous selection doesn't leak across editors. The
    // sports set starts from the member's existing adminSports.
    var role by remember(member.playerId) { mutableStateOf(member.role.toEditable()) }
    // mapNotNull drops wire codes that Sport.fromWire does not recognise. An admin whose only
    // stored sport is unrecognised therefore starts with an empty set.
    var sports by remember(member.playerId) {
        mutableStateOf(member.adminSports.mapNotNull { Sport.fromWire(it) }.toSet())
    }
    // The sport scope matters only for ADMIN, so the sports list and the save rule below depend on
    // this flag.
    val needsSports = role == EditableRole.ADMIN
    // Saving as ADMIN needs at least one sport. ADMIN with an empty set is blocked; ADMIN with one
    // or more sports, or any PLAYER choice, can be saved.
    val canSave = !needsSports || sports.isNotEmpty()
    // Built from the stored role string, so it can name staff-only or super admin even though the
    // radios offer only player and admin.
    val currentText = tr("members_role_editor_currently", tr(roleLabelKey(member.role)))

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onSave(role, sports) }, enabled = !busy && canSave) {
                // The spinner appears and the label changes while busy. The 8dp start padding
                // spaces the label from the spinner only when the spinner is there.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
                Text(
                    if (busy) tr("members_saving") else tr("common_save"),
                    modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp),
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) { Text(tr("common_cancel")) }
        },
        title = { Text(tr("members_role_editor_title")) },
        text = {
            MaterialTheme(colorScheme = MaterialTheme.colorScheme.copy(primary = accent)) {
                // The MaterialTheme wrapped around this column swaps primary for the accent, so
                // the radios and filter chips inside take the club color.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = member.displayAlias,
                        style =
                            MaterialTheme.typography.titleMedium.copy(
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Bold,
                            ),
                    )
                    // The current-role line is skipped when the stored role is an empty string.
                    if (member.role.isNotEmpty()) {
                        Text(
                            text = currentText,
                            style =
                                MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
                        )
                    }
                    // Clearing the sports here means a PLAYER save always passes an empty set to
                    // onSave.
                    AdminRadio(
                        selected = role == EditableRole.PLAYER,
                        label = tr("members_role_player"),
                        onClick = {
                            role = EditableRole.PLAYER
                            sports = emptySet()
                        },
                    )
                    // Choosing PLAYER empties the set, so every switch back to ADMIN re-checks all
                    // assignable sports rather than restoring an earlier partial pick.
                    AdminRadio(
                        selected = role == EditableRole.ADMIN,
                        label = tr("role_admin"),
                        onClick = {
                            role = EditableRole.ADMIN
                            // First transition pre-checks every sport.
                            if (sports.isEmpty()) sports = assignableSports.toSet()
                        },
                    )

                    // Sport scope — only relevant for ADMIN.
                    if (needsSports) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = tr("members_role_editor_sports_heading"),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        // Each toggle adds or removes one sport, building a new Set that is
                        // assigned back so the state change is observed.
                        SportsScopeList(
                            assignableSports = assignableSports,
                            selected = sports,
                            enabled = !busy,
                            onToggle = { sport, on ->
                                sports = if (on) sports + sport else sports - sport
                            },
                        )
                        // The hint appears only when there is something to pick. With no
                        // assignable sports, SportsScopeList shows its own message instead.
                        if (sports.isEmpty() && assignableSports.isNotEmpty()) {
                            Text(tr("members_role_editor_pick_sport"), style = MaterialTheme.typography.bodySmall)
                        }
                    }

                    // Blank errors count as no error, so only real text is shown.
                    if (!error.isNullOrBlank()) {
                        Text(
                            text = error,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
    )
}

// One role choice in the role editor: a radio button and its label; the whole row selects it.
@Composable
private fun AdminRadio(selected: Boolean, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button keeps its own onClick as well, so tapping the radio itself also selects the
        // role.
        RadioButton(selected = selected, onClick = onClick)
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}

// The sports an admin role covers: one toggle chip per assignable sport.
@Composable
private fun SportsScopeList(
    assignableSports: List<Sport>,
    selected: Set<Sport>,
    enabled: Boolean,
    onToggle: (Sport, Boolean) -> Unit,
) {
    if (assignableSports.isEmpty()) {
        Text(tr("members_role_editor_no_sports"), style = MaterialTheme.typography.bodySmall)
        return
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        assignableSports.forEach { sport ->
            val on = sport in selected
            // onToggle receives the desired new state, the inverse of the current one, rather than
            // a bare toggle request.
            FilterChip(
                selected = on,
                onClick = { onToggle(sport, !on) },
                label = { Text(prettySportLocalised(sport.name)) },
                enabled = enabled,
            )
        }
    }
}

/**
 * Confirmation for archive, unarchive or remove. The three texts are chosen by action kind, and
 * the title includes the member's alias. Only remove gets an error-colored confirm button, and
 * while busy both buttons are disabled and the label becomes a working text next to a spinner.
 */
@Composable
private fun MemberActionDialog(
    action: PendingAction,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Each kind maps to a title, body and button key; only the title key takes the alias as an
    // argument.
    val (title, body, confirm) = when (action.kind) {
        ActionKind.ARCHIVE -> Triple(tr("members_confirm_archive_title", action.member.displayAlias), tr("members_confirm_archive_body"), tr("members_confirm_archive_button"))
        ActionKind.UNARCHIVE -> Triple(tr("members_confirm_unarchive_title", action.member.displayAlias), tr("members_confirm_unarchive_body"), tr("members_confirm_unarchive_button"))
        ActionKind.REMOVE -> Triple(tr("members_confirm_remove_title", action.member.displayAlias), tr("members_confirm_remove_body"), tr("members_confirm_remove_button"))
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !busy,
                colors = if (action.kind == ActionKind.REMOVE) {
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError,
                    )
                } else ButtonDefaults.buttonColors(),
            ) {
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                }
                Text(text = if (busy) tr("members_working") else confirm, modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text(tr("common_cancel")) } },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(body, style = MaterialTheme.typography.bodyMedium)
                // The error is shown under the body text, so a failed request leaves the dialog
                // open with its reason visible.
                if (error != null) {
                    Text(text = error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
    )
}

/**
 * Generic confirm dialog with caller-supplied texts. It ignores outside taps while busy inside
 * onDismissRequest itself, and its confirm button is always error-colored.
 */
@Composable
private fun MemberActionDialog(
    title: String,
    message: String,
    confirmText: String,
    busy: Boolean,
    dismiss: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
            ) {
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
                // The start padding is added only while busy, to separate the label from the
                // spinner.
                Text(confirmText, modifier = if (busy) Modifier.padding(start = 8.dp) else Modifier)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) {
                Text(tr("common_cancel"))
            }
        },
    )
}

/**
 * Case-insensitive substring search over the alias, first name, last name and email, with the
 * query trimmed first. For example, " ANA " becomes "ana" and matches the alias "Banana". A null
 * name or email yields null through the safe calls, which fails the == true check instead of
 * throwing.
 */
private fun ClubMemberDto.matches(query: String): Boolean {
    val q = query.trim().lowercase()
    // A query that is empty after trimming means no filter, so every member matches.
    if (q.isEmpty()) return true
    if (displayAlias.lowercase().contains(q)) return true
    if (firstName?.lowercase()?.contains(q) == true) return true
    if (lastName?.lowercase()?.contains(q) == true) return true
    if (email?.lowercase()?.contains(q) == true) return true
    return false
}

/**
 * Sort rank for the active list. Lower ranks come first, and any unrecognised role sorts last with
 * 4.
 */
private fun ClubMemberDto.roleSortKey(): Int = when (role.uppercase()) {
    "SUPER_ADMIN" -> 0
    "ADMIN" -> 1
    "PLAYER" -> 2
    "STAFF_ONLY" -> 3
    else -> 4
}

/**
 * Translation key per stored role. Unknown or empty roles get the player label.
 */
private fun roleLabelKey(role: String): String = when (role.uppercase()) {
    "SUPER_ADMIN" -> "members_role_super_admin"
    "ADMIN" -> "members_role_admin"
    "PLAYER" -> "members_role_player"
    "STAFF_ONLY" -> "members_role_staff_only"
    else -> "members_role_player"
}

/** ADMIN and STAFF_ONLY are edited as ADMIN; every other role as PLAYER. */
private fun String.toEditable(): EditableRole = when (uppercase()) {
    "ADMIN", "STAFF_ONLY" -> EditableRole.ADMIN
    else -> EditableRole.PLAYER
}

/**
 * Label key per editable role; these are the same keys roleLabelKey returns for ADMIN and PLAYER.
 */
private fun EditableRole.displayNameKey(): String = when (this) {
    EditableRole.ADMIN -> "members_role_admin"
    EditableRole.PLAYER -> "members_role_player"
}

/**
 * Subtitle translation key per editable role.
 */
private fun EditableRole.subtitleKey(): String = when (this) {
    EditableRole.ADMIN -> "members_role_admin_subtitle"
    EditableRole.PLAYER -> "members_role_player_subtitle"
}

/**
 * Modal asking admin to pick a sport and confirm by typing CLEAR.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ClearStatsDialog(
    member: ClubMemberDto,
    sports: List<Sport>,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: (Sport) -> Unit,
) {
    // Preselects the first available sport and is re-seeded for each member. With no sports it
    // stays null, and the confirm button never enables.
    val initialSport = remember(member.playerId) { mutableStateOf(sports.firstOrNull()) }
    // A read-only delegate; the dropdown writes its pick through initialSport.value.
    val sport by initialSport
    // The typed phrase starts empty whenever the dialog opens for a different member.
    val confirmPhrase = remember(member.playerId) { mutableStateOf("") }
    val phrase by confirmPhrase

    // Needs an exact, case-sensitive match after trimming. " CLEAR " passes, while "clear" and
    // "Clear" do not.
    val canConfirm = sport != null && phrase.trim().equals("CLEAR", ignoreCase = false)
    val dialogTitle = tr("members_clear_dialog_title", member.displayAlias)
    // Used only in the single-sport branch. A dash stands in for the name when there is no sport.
    val singularSport = tr(
        "members_clear_dialog_sport_singular",
        sport?.name?.let { prettySportLocalised(it) } ?: tr("members_clear_dialog_sport_dash")
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dialogTitle) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = tr("members_clear_dialog_body"),
                    style = MaterialTheme.typography.bodySmall
                )

                // The dropdown appears only with two or more sports. With one, the choice is fixed
                // and simply stated.
                if (sports.size > 1) {
                    // The open state is local to this branch and is not keyed by member.
                    var expanded by remember { mutableStateOf(false) }
                    // onExpandedChange toggles the menu, but while busy any change request closes
                    // it.
                    ExposedDropdownMenuBox(
                        expanded = expanded,
                        onExpandedChange = { expanded = !expanded && !busy }
                    ) {
                        // A read-only field that acts as the anchor; menuAnchor ties the menu's
                        // position and width to it.
                        OutlinedTextField(
                            value = sport?.let { prettySportLocalised(it.name) }
                                ?: tr("members_clear_dialog_sport_dash"),
                            onValueChange = {},
                            readOnly = true,
                            label = { Text(tr("members_clear_dialog_sport_heading")) },
                            enabled = !busy,
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                            },
                            modifier = Modifier
                                .menuAnchor()
                                .fillMaxWidth()
                        )
                        ExposedDropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }
                        ) {
                            // Picking an item writes the shared sport state and closes the menu.
                            sports.forEach { s ->
                                DropdownMenuItem(
                                    text = { Text(prettySportLocalised(s.name)) },
                                    onClick = {
                                        initialSport.value = s
                                        expanded = false
                                    }
                                )
                            }
                        }
                    }
                } else {
                    Text(
                        singularSport,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // The supporting text shows the type-CLEAR hint only once something else has been
                // typed; an empty field shows none.
                OutlinedTextField(
                    value = phrase,
                    onValueChange = { confirmPhrase.value = it },
                    label = { Text(tr("members_clear_dialog_confirm_label")) },
                    singleLine = true,
                    enabled = !busy,
                    supportingText = {
                        val trimmed = phrase.trim()
                        if (trimmed.isNotEmpty() && trimmed != "CLEAR") {
                            Text(
                                tr("members_clear_dialog_type_clear"),
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                if (error != null) {
                    Text(
                        error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { sport?.let(onConfirm) },
                enabled = !busy && canConfirm,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                )
            ) {
                // The spinner and the clearing label replace the normal button text while the
                // request runs.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                }
                Text(
                    text = if (busy) tr("members_clear_dialog_clearing")
                    else tr("members_clear_dialog_clear_button"),
                    modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) {
                Text(tr("common_cancel"))
            }
        }
    )
}

/**
 * Body of the clear-stats dialog: a sport picker (only when there is more
 * than one sport to choose from), the typed confirmation field and any error.
 */
@Composable
private fun ClearStatsDialogBody(
    sports: List<Sport>,
    emptyMessage: String,
    busy: Boolean,
    typed: MutableState<String>,
    error: String?,
    selected: MutableState<Sport?>
) {
    // Picks the sport with radio buttons rather than a dropdown. The selection and the typed text
    // live in MutableState holders owned by the caller, which therefore decides when to reset
    // them.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            tr("members_clear_dialog_body"),
            style = MaterialTheme.typography.bodyMedium
        )
        // With one sport or none, the caller's emptyMessage replaces the radio list.
        if (sports.size > 1) {
            HorizontalDivider()
            Text(
                tr("members_clear_dialog_sport_heading"),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            sports.forEach { sport ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selected.value == sport,
                        onClick = { selected.value = sport },
                        enabled = !busy
                    )
                    Text(
                        prettySportLocalised(sport.name),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        } else {
            Text(
                emptyMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        HorizontalDivider()
        Text(
            tr("members_clear_dialog_type_clear"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The label is the literal phrase to type; this body does not check the text itself.
        OutlinedTextField(
            value = typed.value,
            onValueChange = { typed.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text("CLEAR") },
            singleLine = true
        )
        if (error != null) {
            Text(
                error,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Plain text button that is disabled while busy.
 */
@Composable
private fun ClearStatsButton(onClick: () -> Unit, busy: Boolean) {
    TextButton(onClick = onClick, enabled = !busy) {
        Text(tr("members_clear_button"))
    }
}

/** Confirms the clear only once a sport has been picked. */
private fun confirmClearStats(selected: MutableState<Sport?>, onConfirm: (Sport) -> Unit) {
    // Copied into a local so Kotlin can smart-cast it; a read of the MutableState value property
    // cannot be smart-cast.
    val sport = selected.value
    if (sport != null) {
        onConfirm(sport)
    }
}
