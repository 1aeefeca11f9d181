/*
 * Deletes only the sponsor logo on the server and, on success, nulls just sponsorLogoUrl in the
 * caller's club copy before posting logoRemovedMessage. Errors other than cancellation are written
 * to errorState, and busyState is reset whatever the outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun removeSponsorLogo(
    api: RacketLeaguesApi,
    club: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
    logoRemovedMessage: String,
    currentLocaleTag: String?,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busyState: MutableState<Boolean>,
) {
    try {
        api.removeSponsorLogo(club.clubId)
        // Runs only after the server call returns, so a failed delete leaves the shown logo in
        // place.
        onClubUpdated(club.copy(sponsorLogoUrl = null))
        messageState.value = logoRemovedMessage
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_sponsor_err_logo_remove")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        errorState.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "club_settings_sponsor_err_logo_remove")
    } finally {
        busyState.value = false
    }
}
