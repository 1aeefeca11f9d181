/*
 * Confirms the entered result of one pending match through the API; on success it increments
 * reloadTick and calls onChanged, any failure becomes a message in actionError, and
 * actioningMatchId is reset to null in every outcome.
 */
package com.weltara.racketleagues.ui.home

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Confirm the entered result. On success we bump the reload tick so the
 * pending list refetches and we also notify the parent.
 */
internal suspend fun confirmPendingMatch(
    api: RacketLeaguesApi,
    clubId: String,
    pm: PendingMatch,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    actionError: MutableState<String?>,
    actioningMatchId: MutableState<String?>,
) {
    try {
        api.confirmResult(clubId, ConfirmResultRequest(matchId = pm.match.matchId))
        // Reached only when confirmResult returns normally, so a failed call changes neither the
        // tick nor the parent.
        reloadTick.value++
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        actionError.value = e.message
            ?: translate(currentLocaleTag, "home_pending_confirm_failed")
    } catch (e: Throwable) {
        // Cancellation is rethrown rather than shown as an error; the finally block still clears
        // actioningMatchId.
        if (e is CancellationException) throw e
        actionError.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "home_pending_confirm_failed")
    } finally {
        actioningMatchId.value = null
    }
}
