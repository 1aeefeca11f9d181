package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.api.dto.Pair
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the server to change oldPair's partner to target. Failures are written to error instead of
 * being thrown.
 */
internal suspend fun proposePairChange(
    api: RacketLeaguesApi,
    clubId: String,
    oldPair: Pair,
    target: LeagueOptInPlayer,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.createPairChange(
            clubId,
            CreatePairChangeRequest(oldPair.pairId, target.playerId),
        )
        // Bumped only after the server accepts, so a reload follows only a successful proposal.
        reloadTick.value = reloadTick.value + 1
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_propose_change")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_propose_change")
    } finally {
        // Cleared after success and failure alike. This function never sets it.
        busy.value = false
    }
}
