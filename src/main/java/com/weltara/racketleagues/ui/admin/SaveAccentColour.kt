/*
 * Saves a club's accent colour on the server, then copies it into the caller's club and shows a
 * confirmation; on failure only the error state changes, and the busy flag is lowered on every
 * exit.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * The normalised value is sent and stored exactly as given; no checking or formatting happens
 * here, so the caller prepares it.
 */
internal suspend fun saveAccentColour(
    api: RacketLeaguesApi,
    club: ClubSummary,
    normalised: String,
    onClubUpdated: (ClubSummary) -> Unit,
    updatedMessage: String,
    currentLocaleTag: String?,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.updateBranding(club.clubId, UpdateBrandingRequest(accentColour = normalised))
        // The server accepted the change; mirror it locally.
        onClubUpdated(club.copy(accentColour = normalised))
        setAccentColourMessage(message, updatedMessage)
    } catch (e: RacketLeaguesApiException) {
        setAccentColourError(error, e.message ?: translate(currentLocaleTag, "club_settings_accent_err"))
    } catch (e: CancellationException) {
        // Caught before Throwable and rethrown, so a cancelled save propagates instead of showing
        // an error.
        throw e
    } catch (e: Throwable) {
        setAccentColourError(error, e.message ?: e.let { it::class.simpleName } ?: translate(currentLocaleTag, "club_settings_accent_err"))
    } finally {
        // Runs after success, failure and cancellation alike.
        setAccentColourBusy(busy, false)
    }
}

// Writers for the accent-colour section's message, error and busy states.
private fun setAccentColourMessage(state: MutableState<String?>, value: String?) { state.value = value }
private fun setAccentColourError(state: MutableState<String?>, value: String?) { state.value = value }
private fun setAccentColourBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
