/*
 * Sends one points change for a player's ladder in the chosen sport to the API and reports the
 * outcome through Compose mutable states. On success it shows the server's message, closes the
 * adjust dialog and bumps the reload counter. On failure the dialog stays open and shows an error
 * text. The busy flag is reset on every exit, including cancellation.
 */
package com.weltara.racketleagues.ui.ladder

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun applyLadderAdjustment(
    api: RacketLeaguesApi,
    clubId: String,
    playerId: String,
    selectedSport: Sport,
    delta: Int,
    reason: String,
    currentLocaleTag: String?,
    adjustResult: MutableState<String?>,
    showAdjustDialog: MutableState<Boolean>,
    reloadTick: MutableState<Int>,
    adjustBusy: MutableState<Boolean>,
) {
    try {
        val res = api.adjustLadderPoints(
            AdjustPointsRequest(
                clubId = clubId,
                playerId = playerId,
                sport = selectedSport.name,
                delta = delta,
                reason = reason,
            ),
        )
        adjustResult.value = res.message
        showAdjustDialog.value = false
        // Only this counter's change signals a reload here, so each success must yield a new
        // value, e.g. 3 becomes 4.
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        adjustResult.value = e.message
            ?: translate(currentLocaleTag, "ladder_adjust_apply_failed")
    } catch (e: CancellationException) {
        // This catch must precede the Throwable one, or cancellation would be swallowed and shown
        // as an error instead of stopping the coroutine.
        throw e
    } catch (e: Throwable) {
        // Falls back from the message to the class's simple name (null for anonymous classes),
        // then to translated text.
        adjustResult.value =
            e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "ladder_adjust_apply_failed")
    } finally {
        adjustBusy.value = false
    }
}
