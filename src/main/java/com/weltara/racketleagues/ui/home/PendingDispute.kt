/*
 * Sends a dispute with an optional note for the match identified by mid; on success reloadTick is
 * incremented and onChanged called, otherwise the error text lands in actionError, and
 * actioningMatchId is reset in every outcome.
 */
package com.weltara.racketleagues.ui.home

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.DisputeResultRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Dispute the entered result with a note. Same flow as
 * [confirmPendingMatch].
 */
internal suspend fun disputePendingMatch(
    api: RacketLeaguesApi,
    clubId: String,
    mid: String,
    note: String?,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    actionError: MutableState<String?>,
    actioningMatchId: MutableState<String?>,
) {
    try {
        api.disputeResult(clubId, DisputeResultRequest(matchId = mid, note = note))
        reloadTick.value++
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        actionError.value = e.message
            ?: translate(currentLocaleTag, "home_pending_dispute_failed")
    } catch (e: CancellationException) {
        // This clause must stay above the Throwable catch, which would otherwise report
        // cancellation as an error.
        throw e
    } catch (e: Throwable) {
        // Falls back from the exception message to its simple class name, which is null for
        // anonymous classes, then to the translated text.
        actionError.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "home_pending_dispute_failed")
    } finally {
        actioningMatchId.value = null
    }
}
