/*
 * Two suspend functions send one approval request for a member, either club-wide or for a single
 * sport. On success they increment reloadTick and call onChanged. Failures become row text in
 * rowError, and cancellation is rethrown. busyKey is cleared in every outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ApproveMemberRequest
import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

// -------------------------------------------------------------------------------------
// Per-member actions.
// -------------------------------------------------------------------------------------

/** Approves [member] in the club; on failure the error text goes to [rowError]. */
internal suspend fun approveMember(
    api: RacketLeaguesApi,
    clubId: String,
    member: ClubMemberDto,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    rowError: MutableState<String?>,
    busyKey: MutableState<String?>,
) {
    try {
        api.approveMember(clubId, ApproveMemberRequest(playerId = member.playerId))
        // Bump reloadTick, then notify the caller.
        reloadTick.value = reloadTick.value + 1
        // This runs only after the API call returned without throwing; an exception thrown here is
        // caught below and shown as a row error.
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        // A null message falls back to a translated text for the member approval.
        rowError.value = e.message ?: translate(currentLocaleTag, "approvals_err_member")
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being shown as an error;
        // this catch must stay above the Throwable catch.
        throw e
    } catch (e: Throwable) {
        // For example, an IOException with a null message shows "IOException".
        rowError.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "approvals_err_generic")
    } finally {
        // This clears busyKey on success, failure and cancellation, so the row is not left busy.
        busyKey.value = null
    }
}

/** Approves [member] for [sport] in the club; on failure the error text goes to [rowError]. */
internal suspend fun approveSport(
    api: RacketLeaguesApi,
    clubId: String,
    member: ClubMemberDto,
    sport: String,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    rowError: MutableState<String?>,
    busyKey: MutableState<String?>,
) {
    try {
        // The sport string is sent exactly as given, alongside the member's playerId.
        api.approveSport(clubId, ApproveSportRequest(playerId = member.playerId, sport = sport))
        reloadTick.value = reloadTick.value + 1
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        rowError.value = e.message ?: translate(currentLocaleTag, "approvals_err_sport")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        rowError.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "approvals_err_generic")
    } finally {
        busyKey.value = null
    }
}
