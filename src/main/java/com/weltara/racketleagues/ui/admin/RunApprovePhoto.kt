/*
 * Approves one player's pending profile photo through the API. On success it increments the shared
 * reload counter and calls onChanged so callers refresh. Failures become a row error message,
 * cancellation is rethrown, and the busy player marker is cleared in every case.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PendingPhoto
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun runApprovePhoto(
    api: RacketLeaguesApi,
    clubId: String,
    photo: PendingPhoto,
    onChanged: () -> Unit,
    currentLocaleTag: String?,
    reloadTick: MutableState<Int>,
    rowError: MutableState<String?>,
    busyPlayerId: MutableState<String?>,
) {
    try {
        api.approveProfilePhoto(clubId, ProfilePictureModerationRequest(playerId = photo.playerId))
        // Reached only if the API call returned without throwing.
        reloadTick.value += 1
        onChanged()
    } catch (e: RacketLeaguesApiException) {
        rowError.value = e.message ?: translate(currentLocaleTag, "photo_mod_err_approve")
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not shown as a row error. This catch must
        // come before the Throwable catch.
        throw e
    } catch (e: Throwable) {
        rowError.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "photo_mod_err_approve")
    } finally {
        busyPlayerId.value = null
    }
}
