/*
 * Sends a club's chosen squash scoring option to the server and mirrors the result into the given
 * Compose states. On success they get the server's value and message; on failure they get the
 * previous choice and an error text.
 */
package com.weltara.racketleagues.ui.admin

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.SetSquashScoringRequest
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun setSquashScoring(
    api: RacketLeaguesApi,
    clubId: String,
    option: SquashScoring,
    previous: SquashScoring,
    currentLocaleTag: String?,
    currentState: androidx.compose.runtime.MutableState<SquashScoring>,
    messageState: androidx.compose.runtime.MutableState<String?>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    busyState: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        val resp = api.setSquashScoring(clubId, SetSquashScoringRequest(option.name))
        // Takes the value the server reports, not option, so the screen shows what was actually
        // stored.
        currentState.value = SquashScoring.fromWire(resp.squashScoring)
        messageState.value = resp.message
    } catch (e: RacketLeaguesApiException) {
        // Roll back the optimistic selection on failure
        currentState.value = previous
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_squash_err")
    } catch (e: CancellationException) {
        // Cancellation must be rethrown before the Throwable catch swallows it, and the selection
        // is not rolled back on this path.
        throw e
    } catch (e: Throwable) {
        currentState.value = previous
        errorState.value = e.message ?: (e::class.simpleName ?: translate(currentLocaleTag, "club_settings_squash_err"))
    } finally {
        // Runs on every exit, including cancellation.
        busyState.value = false
    }
}
