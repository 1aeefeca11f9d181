/*
 * Asks the server to clear one member's statistics for one sport, then reports the outcome through
 * Compose state holders that the caller owns. On success it writes a localized summary that
 * includes the server's deletion counts. It then clears clearingStats and increments reloadTick.
 * On failure it sets only clearError and leaves clearingStats as it was. The function never sets
 * clearBusy to true itself; it only resets it once the call finishes.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClearPlayerStatsRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsResponse
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun clearPlayerStats(
    api: RacketLeaguesApi,
    clubId: String,
    target: ClubMemberDto,
    sport: Sport,
    currentLocaleTag: String?,
    clearStatus: MutableState<String?>,
    clearingStats: MutableState<ClubMemberDto?>,
    reloadTick: MutableState<Int>,
    clearError: MutableState<String?>,
    clearBusy: MutableState<Boolean>
) {
    try {
        val response: ClearPlayerStatsResponse = api.clearPlayerStats(
            ClearPlayerStatsRequest(
                clubId = clubId,
                playerId = target.playerId,
                sport = sport.name
            )
        )
        // The format arguments are passed in a fixed order: alias, localized sport name, then the
        // counts of deleted matches, adjustments, box placements and opt-ins. The translation text
        // must use that same order.
        clearStatus.value = translate(
            currentLocaleTag,
            "members_clear_status",
            target.displayAlias,
            prettySport(sport.name, currentLocaleTag),
            response.deletedMatches,
            response.deletedAdjustments,
            response.deletedBoxPlacements,
            response.deletedOptIns
        )
        clearingStats.value = null
        // Incrementing gives a new value every time, so a second clear still changes the state and
        // triggers another reload.
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        clearError.value = e.message
            ?: translate(currentLocaleTag, "members_err_clear_stats")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it never shows up as an error message, and this catch must
        // stay above the Throwable catch.
        throw e
    } catch (e: Throwable) {
        // The message falls back to the exception's class name and then to generic text, because
        // simpleName is null for anonymous classes.
        clearError.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "members_err_clear_stats")
    } finally {
        // This runs on success, on error and on cancellation alike.
        clearBusy.value = false
    }
}
