/*
 * Uploads the picked image as a club's sponsor banner, then hands the caller a copy of the club
 * with the returned banner URL and shows the server's message. Failures set an error text instead,
 * and the busy flag is cleared on every exit.
 */
package com.weltara.racketleagues.ui.admin

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun uploadSponsorBanner(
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
        val resp = api.uploadSponsorBanner(club.clubId, picked.bytes, picked.mimeType)
        // Only the banner URL changes; the rest of the club summary is kept as passed in.
        onClubUpdated(club.copy(sponsorBannerUrl = resp.sponsorBannerUrl))
        messageState.value = resp.message
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_sponsor_err_banner_upload")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Falls back from the message to the exception's class name, then to the translated upload
        // error.
        errorState.value = e.message ?: (e::class.simpleName ?: translate(currentLocaleTag, "club_settings_sponsor_err_banner_upload"))
    } finally {
        busyState.value = false
    }
}
