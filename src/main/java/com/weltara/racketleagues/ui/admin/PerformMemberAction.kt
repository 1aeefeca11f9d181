/*
 * Archives, unarchives or removes one club member, then reports back through state that the caller
 * owns. On success it clears pendingAction and increments reloadTick to signal a reload. On
 * failure it sets only actionError and keeps the pending action, so its dialog can stay open. It
 * resets actionBusy in every outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun performMemberAction(
    action: PendingAction,
    api: RacketLeaguesApi,
    clubId: String,
    currentLocaleTag: String?,
    pendingAction: MutableState<PendingAction?>,
    reloadTick: MutableState<Int>,
    actionError: MutableState<String?>,
    actionBusy: MutableState<Boolean>
) {
    try {
        val body = MemberActionRequest(playerId = action.member.playerId)
        // Every kind sends the same body, which holds only the member's player ID, to its own
        // endpoint; a new ActionKind value must be added here or the when will not compile.
        when (action.kind) {
            ActionKind.ARCHIVE -> api.archiveMember(clubId, body)
            ActionKind.UNARCHIVE -> api.unarchiveMember(clubId, body)
            ActionKind.REMOVE -> api.removeMember(clubId, body)
        }
        pendingAction.value = null
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        actionError.value = e.message
            ?: translate(currentLocaleTag, "members_err_complete_action")
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine is not shown as a failed action.
        throw e
    } catch (e: Throwable) {
        actionError.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "members_err_complete_action")
    } finally {
        actionBusy.value = false
    }
}
