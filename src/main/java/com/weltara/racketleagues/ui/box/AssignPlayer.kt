/*
 * Sends the request that places one opted-in player into the given box and passes the server's
 * reply message to onAssigned. On failure it writes readable text into assignError instead. The
 * assigning flag is cleared when the call ends, whatever the outcome.
 */
package com.weltara.racketleagues.ui.box

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.AssignPlayerRequest
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

suspend fun assignPlayer(
    api: RacketLeaguesApi,
    clubId: String,
    box: Box,
    player: LeagueOptInPlayer,
    onAssigned: (String) -> Unit,
    currentLocaleTag: String?,
    assignError: MutableState<String?>,
    assigning: MutableState<Boolean>
) {
    try {
        val r = api.assignPlayerToBox(
            clubId,
            AssignPlayerRequest(boxId = box.boxId, playerId = player.playerId)
        )
        onAssigned(r.message)
    } catch (e: RacketLeaguesApiException) {
        assignError.value = e.message ?: translate(currentLocaleTag, "box_detail_assign_failed")
    } catch (e: CancellationException) {
        // Rethrown ahead of the catch-all branch so coroutine cancellation propagates instead of
        // showing up as an assign error.
        throw e
    } catch (e: Throwable) {
        // Text fallback order is the exception message, then the exception class name, then the
        // localized failure string.
        assignError.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "box_detail_assign_failed")
    } finally {
        assigning.value = false
    }
}
