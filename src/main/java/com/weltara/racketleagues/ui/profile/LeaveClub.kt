/*
 * Asks the API to remove the user from one club and routes the typed result: success reports the
 * club id returned by the call to the caller, a super-admin block stores its message, and failures
 * set the error text.
 */
package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.LeaveClubResult
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Take the club the user wants to leave.
 * On [LeaveClubResult.Success] invoke [onLeft] with the club id;
 * on [LeaveClubResult.BlockedBySuperAdmin] store the returned message
 * in [blockedMessage].
 */
internal suspend fun leaveClub(
    api: RacketLeaguesApi,
    club: ClubSummary,
    onLeft: (String) -> Unit,
    currentLocaleTag: String,
    blockedMessage: MutableState<String>,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        when (val result = api.leaveClub(club.clubId)) {
            is LeaveClubResult.Success ->
                onLeft(result.clubId)
            is LeaveClubResult.BlockedBySuperAdmin ->
                blockedMessage.value = result.message
        }
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "profile_leave_club_failed")
    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine rather than being shown as an error.
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "profile_leave_club_failed")
    } finally {
        // Runs on every exit, cancellation included, so the busy flag is cleared whether the call
        // succeeded, was blocked or failed.
        busy.value = false
    }
}
