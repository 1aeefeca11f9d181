/*
 * Asks the server to remove the standing's player from the box. On success it shows the server
 * message, bumps reloadTick and calls onBoxChanged so views can refresh. Failures become text in
 * adminError, and adminBusy is cleared in every case.
 */
package com.weltara.racketleagues.ui.box

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.BoxStanding
import com.weltara.racketleagues.api.dto.RemovePlayerRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

suspend fun removePlayer(
    api: RacketLeaguesApi,
    clubId: String,
    box: Box,
    target: BoxStanding,
    onBoxChanged: () -> Unit,
    currentLocaleTag: String?,
    adminMessage: MutableState<String?>,
    reloadTick: MutableState<Int>,
    adminError: MutableState<String?>,
    adminBusy: MutableState<Boolean>
) {
    try {
        val r = api.removePlayerFromBox(
            clubId,
            RemovePlayerRequest(boxId = box.boxId, playerId = target.playerId)
        )
        adminMessage.value = r.message
        // Reached only after a successful removal. The counter changes value on every call, so
        // anything keyed on it reloads.
        reloadTick.value++
        onBoxChanged()
    } catch (e: RacketLeaguesApiException) {
        adminError.value = e.message ?: translate(currentLocaleTag, "box_detail_remove_failed")
    } catch (e: CancellationException) {
        // Rethrown so cancelling the coroutine is not shown to the admin as a removal failure.
        throw e
    } catch (e: Throwable) {
        adminError.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "box_detail_remove_failed")
    } finally {
        adminBusy.value = false
    }
}
