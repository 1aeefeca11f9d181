/*
 * Does the same job for the new partner's side: it sends accept = true through
 * respondPairChangeNew. On success it increments the reload tick and calls onPairChanged;
 * otherwise it records an error message. Busy is reset in the finally block.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun acceptNewPairChange(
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
        api.respondPairChangeNew(
            clubId = clubId,
            body = RespondPairChangeNewRequest(requestId = req.requestId, accept = true),
        )
        writeReloadTick(reloadTickState, readReloadTick(reloadTickState) + 1)
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        setError(errorState, e.message ?: translate(currentLocaleTag, "partnerships_err_accept_change"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The message falls back in order: the exception's message, then its class name, then the
        // translated accept-change text.
        setError(errorState, e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_accept_change"))
    } finally {
        // This function only ever sets busy to false; nothing here sets it to true.
        setBusy(busyState, false)
    }
}
