/*
 * Deletes only the sponsor banner on the server and, on success, nulls just sponsorBannerUrl in
 * the caller's club copy, leaving name, URL and logo untouched. Failure handling matches the full
 * sponsor removal: the exception message, then the class name, then translated text.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun removeSponsorBanner(
    api: RacketLeaguesApi,
    club: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
    bannerRemovedMessage: String,
    currentLocaleTag: String?,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        api.removeSponsorBanner(club.clubId)
        onClubUpdated(club.copy(sponsorBannerUrl = null))
        messageState.value = bannerRemovedMessage
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_sponsor_err_banner_remove")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // e.message wins when present; an anonymous exception class has no simpleName, so the
        // translated text is the last fallback.
        errorState.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "club_settings_sponsor_err_banner_remove")
    } finally {
        // Cleared on every exit, including cancellation.
        busyState.value = false
    }
}
