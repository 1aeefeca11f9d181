/*
 * Asks the API to remove one existing ladder adjustment by its id and reports the result in shared
 * states. Success shows local translated text and bumps the reload counter. Failures show the
 * exception message or a translated fallback. No dialog state is touched here, unlike applying an
 * adjustment.
 */
package com.weltara.racketleagues.ui.ladder

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.DeleteAdjustmentRequest
import com.weltara.racketleagues.api.dto.LadderAdjustment
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun deleteLadderAdjustment(
    api: RacketLeaguesApi,
    clubId: String,
    adjustment: LadderAdjustment,
    currentLocaleTag: String?,
    adjustResult: MutableState<String?>,
    reloadTick: MutableState<Int>,
    adjustBusy: MutableState<Boolean>,
) {
    try {
        api.deleteLadderAdjustment(
            DeleteAdjustmentRequest(
                clubId = clubId,
                adjustmentId = adjustment.adjustmentId,
            ),
        )
        // The delete call's return value is not read, so this message never comes from the server.
        adjustResult.value = translate(currentLocaleTag, "ladder_adjust_rolled_back")
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        adjustResult.value = e.message
            ?: translate(currentLocaleTag, "ladder_adjust_delete_failed")
    } catch (e: CancellationException) {
        // Rethrown before the catch-all so cancellation is not reported as a failed delete.
        throw e
    } catch (e: Throwable) {
        adjustResult.value =
            e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "ladder_adjust_delete_failed")
    } finally {
        // Runs after success, a handled failure, or a rethrown cancellation alike.
        adjustBusy.value = false
    }
}
