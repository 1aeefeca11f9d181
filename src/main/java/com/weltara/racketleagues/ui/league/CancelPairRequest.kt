package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.CancelPairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Withdraws the request with target.requestId. Failures land in error instead of being thrown.
 */
internal suspend fun cancelPairRequest(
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
        api.cancelPairChange(clubId, CancelPairChangeRequest(target.requestId))
        reloadTick.value = reloadTick.value + 1
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_cancel_request")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The error text is the exception message, then the class name, then the translated
        // generic text.
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_cancel_request")
    } finally {
        busy.value = false
    }
}
