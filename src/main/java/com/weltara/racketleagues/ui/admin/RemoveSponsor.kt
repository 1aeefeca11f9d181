/*
 * Removes a club's sponsor on the server, then clears every sponsor field in the caller's copy of
 * the club and empties the name and URL drafts. Errors other than cancellation are written to
 * errorState instead of propagating. busyState is only ever set to false here.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun removeSponsor(
    api: RacketLeaguesApi,
    club: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
    sponsorRemovedMessage: String,
    currentLocaleTag: String?,
    nameDraftState: MutableState<String>,
    urlDraftState: MutableState<String>,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        // If this call throws, nothing below it runs, so the local club and drafts keep their
        // sponsor values.
        api.removeSponsor(club.clubId)
        // Clear every sponsor field locally once the server has removed the sponsor
        onClubUpdated(
            club.copy(
                sponsorName = null,
                sponsorUrl = null,
                sponsorLogoUrl = null,
                sponsorBannerUrl = null,
            )
        )
        nameDraftState.value = ""
        urlDraftState.value = ""
        messageState.value = sponsorRemovedMessage
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_sponsor_err_remove")
    } catch (e: CancellationException) {
        // Rethrown so the coroutine still cancels; otherwise the Throwable branch would swallow
        // it.
        throw e
    } catch (e: Throwable) {
        errorState.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "club_settings_sponsor_err_remove")
    } finally {
        busyState.value = false
    }
}
