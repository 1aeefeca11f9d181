/*
 * Uploads a picked image as a club's photo, reports the outcome through caller-owned Compose
 * states, and gives the caller a copy of the club with the returned photo URL.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

@Suppress("LongParameterList")
internal suspend fun launchClubPhotoUpload(
    api: RacketLeaguesApi,
    club: ClubSummary,
    picked: PickedImage,
    onClubUpdated: (ClubSummary) -> Unit,
    currentLocaleTag: String?,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        val response = api.uploadClubPhoto(
            clubId = club.clubId,
            bytes = picked.bytes,
            mimeType = picked.mimeType,
        )
        // Only photoUrl changes; every other field comes from the caller's summary.
        onClubUpdated(club.copy(photoUrl = response.photoUrl))
        messageState.value = response.message
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_photo_err_upload")
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of showing up as an upload error.
        throw e
    } catch (e: Throwable) {
        // Uses the exception message first, then the class name, then the translated text.
        errorState.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "club_settings_photo_err_upload")
    } finally {
        // Runs on success, failure and cancellation, so the busy flag is always cleared.
        busyState.value = false
    }
}
