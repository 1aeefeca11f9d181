/*
 * Sends a role change for one member and reports the result through state that the caller owns.
 * Admin sports are sent only when the new role is ADMIN, and every other role sends null for them.
 * On success it closes the editor by clearing editing and increments reloadTick. On failure it
 * sets only editError. It resets editBusy in every outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.SetRoleRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun setMemberRole(
    api: RacketLeaguesApi,
    clubId: String,
    target: ClubMemberDto,
    newRole: EditableRole,
    newAdminSports: Set<Sport>,
    currentLocaleTag: String?,
    editing: MutableState<ClubMemberDto?>,
    reloadTick: MutableState<Int>,
    editError: MutableState<String?>,
    editBusy: MutableState<Boolean>
) {
    try {
        // For non-admin roles newAdminSports is ignored; for ADMIN an empty set is sent as an
        // empty list, not as null.
        val sportsForRequest = if (newRole == EditableRole.ADMIN) {
            newAdminSports.map { it.name }
        } else {
            null
        }
        val body = SetRoleRequest(
            playerId = target.playerId,
            role = newRole.name,
            adminSports = sportsForRequest
        )
        api.setMemberRole(clubId, body)
        editing.value = null
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        editError.value = e.message
            ?: translate(currentLocaleTag, "members_err_update_role")
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not recorded as an edit error.
        throw e
    } catch (e: Throwable) {
        editError.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "members_err_update_role")
    } finally {
        editBusy.value = false
    }
}
