/*
 * Withdraws one pair through the API, then increments reloadTick and calls onPairChanged. Any
 * failure other than cancellation becomes text in error, and busy is reset to false whatever
 * happens.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Pair
import com.weltara.racketleagues.api.dto.WithdrawPairRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun withdrawPair(
    api: RacketLeaguesApi,
    clubId: String,
    target: Pair,
    onPairChanged: () -> Unit,
    currentLocaleTag: String,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.withdrawPair(clubId, WithdrawPairRequest(target.pairId))
        reloadTick.value = reloadTick.value + 1
        onPairChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "partnerships_err_withdraw_pair")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The message falls back from the exception message, to the class's simple name (null for
        // anonymous classes), to the localized withdraw error. For example, an exception with no
        // message yields its class name.
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "partnerships_err_withdraw_pair")
    } finally {
        busy.value = false
    }
}
