/*
 * Sends a pair invitation for one league to a chosen opt-in player and reports the outcome through
 * Compose state passed in by the caller. On success it increments reloadTick and then runs
 * onPairChanged. On failure it writes a message into error, and busy is set to false on every
 * exit.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun invitePair(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    target: LeagueOptInPlayer,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // An exception thrown by onPairChanged is also caught below, so error can be set even after
    // the server call has succeeded.
    try {
        api.invitePair(clubId, InvitePairRequest(league.leagueId, target.playerId))
        reloadTick.value = reloadTick.value + 1
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_send_invite")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_send_invite")
    } finally {
        busy.value = false
    }
}
