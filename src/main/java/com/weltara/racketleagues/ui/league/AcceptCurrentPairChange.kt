/*
 * Accepts a pending pair-change request from the current partner's side by sending agree = true.
 * If the call succeeds, it increments the reload tick and notifies the caller. If it fails, it
 * puts a message in errorState. busyState is cleared on every exit.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun acceptCurrentPairChange(
    api: RacketLeaguesApi,
    clubId: String,
    req: PairChangeRequest,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTickState: MutableState<Int>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        api.respondPairChangeCurrent(
            clubId = clubId,
            body = RespondPairChangeCurrentRequest(requestId = req.requestId, agree = true),
        )
        // This runs only after the API call returns without throwing, so a failed response leaves
        // the tick unchanged.
        writeReloadTick(reloadTickState, readReloadTick(reloadTickState) + 1)
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        setError(errorState, e.message ?: translate(currentLocaleTag, "partnerships_err_respond_change"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        setError(errorState, e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_respond_change"))
    } finally {
        setBusy(busyState, false)
    }
}
