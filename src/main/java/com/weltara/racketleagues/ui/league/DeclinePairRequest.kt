package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun declinePairRequest(
    api: RacketLeaguesApi,
    clubId: String,
    target: PairChangeRequest,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // Passing false answers the request as declined.
        api.respondPairChangeNew(clubId, RespondPairChangeNewRequest(target.requestId, false))
        reloadTick.value = reloadTick.value + 1
        // Reached only on success, so a failure skips both the reload bump and the callback.
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_decline_request")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_decline_request")
    } finally {
        // Cleared whether the call succeeded or failed.
        busy.value = false
    }
}
