/*
 * Provides the click handlers and one-line state accessors for the club members admin screen, all
 * working on Compose MutableState holders passed in by the caller. The open actions put a member
 * into a target holder, and the sport variants first clear two message holders so the dialog never
 * shows stale text. Each confirm action clears its error holder, raises its busy flag and launches
 * a job in the given scope, handing that job the same holders. Other files in the module can reach
 * only the count accessors and the busy, saving and sport-saving setters.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.model.Sport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Small state readers and writers for the members screen, plus the click actions
// that open the dialogs and start the coroutines for role, sport and pending-action changes.

private fun openEditAction(
    state: MutableState<ClubMemberDto?>,
    dto: ClubMemberDto,
) { state.value = dto }

// Clears both sport-dialog messages before opening the dialog for the member.
private fun openSportAction(
    state: MutableState<ClubMemberDto?>,
    note: MutableState<String?>,
    label: MutableState<String?>,
    dto: ClubMemberDto,
) {
    note.value = null
    label.value = null
    state.value = dto
}

/**
 * Same body as openSportAction; the target is assigned last, so by the time the dialog reads it
 * both messages are already null.
 */
private fun openSportActionFromRow(
    state: MutableState<ClubMemberDto?>,
    note: MutableState<String?>,
    label: MutableState<String?>,
    dto: ClubMemberDto,
) {
    note.value = null
    label.value = null
    state.value = dto
}

// Clears the previous error, marks the dialog as saving and starts the request.
private fun confirmRoleChange(
    scope: CoroutineScope,
    state: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    clubId: String?,
    dto: ClubMemberDto,
    title: String?,
    members: MutableState<List<ClubMemberDto>>,
    target: MutableState<ClubMemberDto?>,
    newRole: EditableRole,
    newAdminSports: Set<Sport>,
) {
    state.value = null
    busy.value = true
    // launch returns at once, so this function ends with the busy flag still true and the request
    // not yet finished.
    scope.launch {
        // dto is the member captured at click time, so changing the target holder afterwards does
        // not change which member the job edits.
        editRoleJob(
            api, clubId, dto, newRole, newAdminSports, title,
            members, target, state, busy,
        )
    }
}

/**
 * Follows the role flow, but the job also gets the notice holder alongside the error holder.
 */
private fun confirmSportChange(
    scope: CoroutineScope,
    state: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    clubId: String?,
    dto: ClubMemberDto,
    title: String?,
    members: MutableState<List<ClubMemberDto>>,
    notice: MutableState<String?>,
    target: MutableState<ClubMemberDto?>,
    sport: Sport,
) {
    state.value = null
    busy.value = true
    scope.launch {
        editSportJob(
            api, clubId, dto, sport, title,
            members, notice, target, state, busy,
        )
    }
}

/**
 * The action is passed by value, while the pending holder goes to the job as well.
 */
private fun confirmPendingAction(
    scope: CoroutineScope,
    state: MutableState<String?>,
    busy: MutableState<Boolean>,
    action: PendingAction,
    api: RacketLeaguesApi,
    clubId: String?,
    title: String?,
    members: MutableState<List<ClubMemberDto>>,
    pending: MutableState<PendingAction?>,
) {
    state.value = null
    // The flag is raised before launching, so it is already true even if the coroutine has not
    // started running yet.
    busy.value = true
    scope.launch {
        pendingActionJob(
            action, api, clubId, title, members, pending,
            state, busy,
        )
    }
}

// Readers and writers for the screen's remembered state.
private fun getMembers(state: MutableState<List<ClubMemberDto>>): List<ClubMemberDto> = state.value
private fun isLoading(state: MutableState<Boolean>): Boolean = state.value
private fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getLoadError(state: MutableState<String?>): String? = state.value
/**
 * These count accessors are internal, unlike the private readers, so code elsewhere in the module
 * can use them.
 */
internal fun getCount(state: MutableState<Int>): Int = state.value
internal fun setCount(state: MutableState<Int>, value: Int) { state.value = value }
private fun getSelected(state: MutableState<ClubMemberDto?>): ClubMemberDto? = state.value
private fun isSaving(state: MutableState<Boolean>): Boolean = state.value
/**
 * Internal setters like this and setBusy can change the flags that the confirm actions raise.
 */
internal fun setSaving(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getRoleError(state: MutableState<String?>): String? = state.value
private fun getPending(state: MutableState<PendingAction?>): PendingAction? = state.value
private fun isBusy(state: MutableState<Boolean>): Boolean = state.value
internal fun setBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getActionError(state: MutableState<String?>): String? = state.value
private fun getTarget(state: MutableState<ClubMemberDto?>): ClubMemberDto? = state.value
private fun isSportSaving(state: MutableState<Boolean>): Boolean = state.value
internal fun setSportSaving(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getSportError(state: MutableState<String?>): String? = state.value
private fun getSportNotice(state: MutableState<String?>): String? = state.value
/**
 * The reader is generic, so it returns whichever string holder the caller passes in.
 */
private fun getMessage(state: MutableState<String?>): String? = state.value
