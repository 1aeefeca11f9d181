/*
 * Renames a pair on the server using the same state handling as the other pair actions: reloadTick
 * is incremented and onPairChanged is called only when setPairName returns, otherwise a message
 * goes into error, and busy is cleared in finally.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Pair
import com.weltara.racketleagues.api.dto.SetPairNameRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun savePairName(
    api: RacketLeaguesApi,
    clubId: String,
    pair: Pair,
    newName: String,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.setPairName(clubId, SetPairNameRequest(pair.pairId, newName))
        reloadTick.value = reloadTick.value + 1
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_save_name")
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than shown as an error, so the coroutine stops normally.
        // This catch must stay ahead of the Throwable one.
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_save_name")
    } finally {
        busy.value = false
    }
}
