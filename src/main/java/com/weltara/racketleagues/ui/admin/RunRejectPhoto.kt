/*
 * Rejects one player's pending profile photo through the API, following the same flow as the
 * approve path. Success bumps reloadTick and calls onChanged, and any failure is written to
 * rowError with reject-specific fallback text. busyPlayerId is reset to null in finally, so it
 * clears whether the call succeeds, fails or is cancelled.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PendingPhoto
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun runRejectPhoto(
    api: RacketLeaguesApi,
    clubId: String,
    target: PendingPhoto,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    rowError: MutableState<String?>,
    busyPlayerId: MutableState<String?>,
) {
    try {
        api.rejectProfilePhoto(clubId, ProfilePictureModerationRequest(playerId = target.playerId))
        reloadTick.value += 1
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        rowError.value = e.message ?: translate(currentLocaleTag, "photo_mod_err_reject")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Errors that are not API errors fall back to the exception's class name before the
        // localized text.
        rowError.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "photo_mod_err_reject")
    } finally {
        busyPlayerId.value = null
    }
}
