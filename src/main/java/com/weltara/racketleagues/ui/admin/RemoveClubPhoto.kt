/*
 * Deletes a club's photo on the server, then mirrors that locally and reports the outcome through
 * caller-owned Compose states; the caller raises the busy flag, since this code only clears it.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun removeClubPhoto(
    api: RacketLeaguesApi,
    club: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
    removedMessage: String,
    currentLocaleTag: String?,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.removeClubPhoto(club.clubId)
        // Runs only if the server call returned, so a failed delete leaves the caller's club
        // untouched.
        onClubUpdated(club.copy(photoUrl = null))
        setPhotoMessage(message, removedMessage)
    } catch (e: RacketLeaguesApiException) {
        setPhotoError(error, e.message ?: translate(currentLocaleTag, "club_settings_photo_err_remove"))
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not reported as a photo error.
        throw e
    } catch (e: Throwable) {
        // Fallback order is the exception's message, then its class name, then the translated text
        // when the class has no simple name.
        setPhotoError(error, e.message ?: e.let { it::class.simpleName } ?: translate(currentLocaleTag, "club_settings_photo_err_remove"))
    } finally {
        setPhotoBusy(busy, false)
    }
}

// Writers for the photo section's message, error and busy states.
private fun setPhotoMessage(state: MutableState<String?>, value: String?) { state.value = value }
private fun setPhotoError(state: MutableState<String?>, value: String?) { state.value = value }
private fun setPhotoBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
