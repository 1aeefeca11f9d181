/*
 * Saves a club's sponsor name and link, then passes the caller a copy of the club carrying the
 * sponsor fields the server returned and shows the server's message. Errors go to the error state,
 * and busy is cleared whatever happens.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun setClubSponsor(
    api: RacketLeaguesApi,
    club: ClubSummary,
    name: String,
    url: String,
    onClubUpdated: (ClubSummary) -> Unit,
    localeTag: String?,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        val response =
            api.setSponsor(
                clubId = club.clubId,
                request = SetSponsorRequest(sponsorName = name, sponsorUrl = url.ifEmpty { null }),
            )
        // Copies the response's values rather than the inputs, so the local club holds what the
        // server sent back.
        onClubUpdated(
            club.copy(
                sponsorName = response.sponsorName,
                sponsorUrl = response.sponsorUrl,
            ),
        )
        message.value = response.message
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(localeTag, "club_settings_sponsor_err_save")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(localeTag, "club_settings_sponsor_err_save")
    } finally {
        busy.value = false
    }
}
