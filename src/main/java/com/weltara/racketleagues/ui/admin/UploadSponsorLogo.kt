/*
 * Uploads the picked image as a club's sponsor logo. On success it passes the caller the club
 * copied with the new logo URL and sets the server's message; any failure other than cancellation
 * sets an error text instead.
 */
package com.weltara.racketleagues.ui.admin

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun uploadSponsorLogo(
    api: RacketLeaguesApi,
    club: ClubSummary,
    picked: PickedImage,
    onClubUpdated: (ClubSummary) -> Unit,
    currentLocaleTag: String?,
    messageState: androidx.compose.runtime.MutableState<String?>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    busyState: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        val resp = api.uploadSponsorLogo(club.clubId, picked.bytes, picked.mimeType)
        // The callback runs before the message is set, so if it throws, the catch blocks report
        // that as the error.
        onClubUpdated(club.copy(sponsorLogoUrl = resp.sponsorLogoUrl))
        messageState.value = resp.message
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_sponsor_err_logo_upload")
    } catch (e: CancellationException) {
        // Rethrown so the coroutine's cancellation propagates; finally still clears busy.
        throw e
    } catch (e: Throwable) {
        errorState.value = e.message ?: (e::class.simpleName ?: translate(currentLocaleTag, "club_settings_sponsor_err_logo_upload"))
    } finally {
        busyState.value = false
    }
}
