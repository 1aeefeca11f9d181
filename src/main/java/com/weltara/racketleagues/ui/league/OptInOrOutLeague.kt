/*
 * Opts in or out of the league held in shared state, picking the API call from newState. Only
 * after that call succeeds does it store newState in optedIn, bump reloadTick and call
 * onLeagueChanged. Errors become a message in the error state, cancellation is rethrown so the
 * coroutine still stops, and busy is cleared however the call ends.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.OptInRequest
import com.weltara.racketleagues.api.dto.OptOutRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

@Suppress("LongParameterList")
internal suspend fun optInOrOutLeague(
  newState: Boolean,
  api: RacketLeaguesApi,
  clubId: String,
  onLeagueChanged: () -> Unit,
  currentLocaleTag: String?,
  league: MutableState<League?>,
  optedIn: MutableState<Boolean>,
  reloadTick: MutableState<Int>,
  error: MutableState<String?>,
  busy: MutableState<Boolean>,
) {
  try {
    if (newState) {
      // Both branches need league.value to be non-null for the !! to pass.
      api.optInLeague(clubId, OptInRequest(league.value!!.leagueId))
    } else {
      api.optOutLeague(clubId, OptOutRequest(league.value!!.leagueId))
    }
    // A failed request skips this line, so optedIn keeps its previous value.
    optedIn.value = newState
    reloadTick.value++
    onLeagueChanged()
  } catch (e: RacketLeaguesApiException) {
    error.value = e.message ?: translate(currentLocaleTag, "league_detail_opt_in_failed")
  } catch (e: CancellationException) {
    // Rethrown before the Throwable branch, which would otherwise catch cancellation and show it
    // as an error.
    throw e
  } catch (e: Throwable) {
    error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "league_detail_opt_in_failed")
  } finally {
    busy.value = false
  }
}
