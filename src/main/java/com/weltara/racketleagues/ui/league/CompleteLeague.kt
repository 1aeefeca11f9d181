/*
 * Marks the league held in the shared state as completed through the API, then bumps the reload
 * counter and calls onLeagueChanged so the screen and caller can refresh. Any failure becomes a
 * message in the error state, while coroutine cancellation is rethrown; busy is reset to false on
 * every exit.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

@Suppress("LongParameterList")
internal suspend fun completeLeague(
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
    // The !! requires league.value to be non-null; a null here throws inside the try and is
    // reported through the general Throwable branch.
    api.editLeague(
      clubId,
      EditLeagueRequest(leagueId = league.value!!.leagueId, status = "COMPLETED"),
    )
    // Runs only after editLeague returns, so a failed request triggers no reload.
    reloadTick.value++
    onLeagueChanged()
  } catch (e: RacketLeaguesApiException) {
    error.value = e.message ?: translate(currentLocaleTag, "league_detail_complete_failed")
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    // The fallback order is the exception message, then the exception class's simple name, then
    // the translated text.
    error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "league_detail_complete_failed")
  } finally {
    busy.value = false
  }
}
