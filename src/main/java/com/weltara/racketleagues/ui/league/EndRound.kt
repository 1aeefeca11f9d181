/*
 * Ends the current league's round by sending the server an edit with status "ROUND_ENDED". On
 * success it bumps reloadTick and calls onLeagueChanged so dependent views refetch. Failures go
 * into the error state instead of being thrown, and busy is cleared on every exit.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun endRound(
    api: RacketLeaguesApi,
    clubId: String,
    onLeagueChanged: () -> Unit,
    currentLocaleTag: String?,
    league: MutableState<League?>,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // league.value must be non-null here; if it is null, the !! throws and the generic
        // Throwable branch reports it.
        api.editLeague(
            clubId,
            EditLeagueRequest(
                leagueId = league.value!!.leagueId,
                status = "ROUND_ENDED",
            ),
        )
        reloadTick.value++
        onLeagueChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "league_detail_end_round_failed")
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into an error message.
        throw e
    } catch (e: Throwable) {
        error.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "league_detail_end_round_failed")
    } finally {
        busy.value = false
    }
}
