package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads a chosen picture and updates the UI state: on success we bump
 * [pictureTick] and surface a status message; on error we surface the
 * message; in either case we release [uploadBusy].
 */
internal suspend fun uploadPhoto(
    api: RacketLeaguesApi,
    picked: PickedImage,
    currentLocaleTag: String,
    uploadMessage: MutableState<String?>,
    pictureTick: MutableState<Int>,
    uploadError: MutableState<String?>,
    uploadBusy: MutableState<Boolean>,
) {
    try {
        val resp = api.uploadProfilePhoto(picked.bytes, picked.mimeType)
        uploadMessage.value = translate(
            currentLocaleTag,
            if (resp.isApproved) "profile_upload_photo_live"
            else "profile_upload_photo_success",
        )
        // Bump the tick so the profile picture is loaded again.
        pictureTick.value = pictureTick.value + 1
    } catch (e: RacketLeaguesApiException) {
        // The API's own message is shown as is when present.
        uploadError.value = e.message ?: translate(
            currentLocaleTag,
            "profile_upload_photo_failed",
        )
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        // Falls back from the message to the class's simple name, which is null for anonymous
        // classes, then to the translated generic failure text.
        uploadError.value = t.message ?: t::class.simpleName
            ?: translate(currentLocaleTag, "profile_upload_photo_failed")
    } finally {
        // Runs after success, either catch, or cancellation, so the busy flag is never left set.
        uploadBusy.value = false
    }
}
