/*
 * Switches whether a club allows alias editing: the new flag is saved on the server, copied into
 * the caller's club, and a message chosen by the flag is shown; failures set only the error state,
 * and the busy flag is cleared on every exit.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun saveAllowAlias(
    api: RacketLeaguesApi,
    club: ClubSummary,
    next: Boolean,
    onClubUpdated: (ClubSummary) -> Unit,
    enabledMsg: String,
    disabledMsg: String,
    currentLocaleTag: String?,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.updateBranding(club.clubId, UpdateBrandingRequest(allowAliasEdit = next))
        // The server accepted the change; mirror it locally.
        onClubUpdated(club.copy(allowAliasEdit = next))
        // Picks the text by the new value, so next = true shows enabledMsg and false shows
        // disabledMsg.
        setAliasMessage(message, if (next) enabledMsg else disabledMsg)
    } catch (e: RacketLeaguesApiException) {
        setAliasError(error, e.message ?: translate(currentLocaleTag, "club_settings_alias_err"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // With no message, the class name is used, and the translated alias error only when that
        // name is null too.
        setAliasError(error, e.message ?: e.let { it::class.simpleName } ?: translate(currentLocaleTag, "club_settings_alias_err"))
    } finally {
        setAliasBusy(busy, false)
    }
}

// Writers for the alias-edit section's message, error and busy states.
private fun setAliasMessage(state: MutableState<String?>, value: String?) { state.value = value }
private fun setAliasError(state: MutableState<String?>, value: String?) { state.value = value }
private fun setAliasBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
