/*
 * Renames a club through the branding endpoint, then hands the caller an updated copy of the club
 * and shows a localized success message. Failures land in the error state, and busy is cleared in
 * every outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun renameClub(
    api: RacketLeaguesApi,
    club: ClubSummary,
    name: String,
    onClubUpdated: (ClubSummary) -> Unit,
    localeTag: String?,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // Only the club name is sent; all other branding fields keep their defaults.
        api.updateBranding(
            clubId = club.clubId,
            request = UpdateBrandingRequest(name),
        )
        // The local copy is built from the name that was sent, not from a server response, and
        // only after the call returned without throwing.
        onClubUpdated(club.copy(name = name))
        message.value = translate(localeTag, "club_settings_rename_success", name)
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(localeTag, "club_settings_rename_err")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Falls back from the exception message to the class's simple name, which is null for
        // anonymous classes, and then to the translated text.
        error.value = e.message ?: e::class.simpleName ?: translate(localeTag, "club_settings_rename_err")
    } finally {
        busy.value = false
    }
}
