/*
 * Asks the server to open a new round for the current league through newRound, then bumps
 * reloadTick and calls onLeagueChanged so observers refresh. Errors become text in the error
 * state, and busy is reset on every exit.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.NewRoundRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun startNextRound(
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
        api.newRound(clubId, NewRoundRequest(league.value!!.leagueId))
        reloadTick.value++
        onLeagueChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "league_detail_start_next_failed")
    } catch (e: CancellationException) {
        // Cancellation is caught before the Throwable branch and rethrown, so a cancelled
        // coroutine stops instead of showing an error.
        throw e
    } catch (e: Throwable) {
        error.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "league_detail_start_next_failed")
    } finally {
        busy.value = false
    }
}
