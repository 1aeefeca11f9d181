package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Take the user's desired league-participation state for one club.
 * On success patch [club] locally and store the response message;
 * on failure show the exception message, falling back to a translated text.
 */
internal suspend fun setPlaysInLeagues(
    api: RacketLeaguesApi,
    club: ClubSummary,
    desired: Boolean,
    onClubUpdated: (ClubSummary) -> Unit,
    currentLocaleTag: String,
    message: MutableState<String>,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val response = api.setPlaysInLeagues(club.clubId, desired)
        // The local copy takes playsInLeagues from the response, not desired, so the UI follows
        // the server even if the two differ.
        onClubUpdated(club.copy(playsInLeagues = response.playsInLeagues))
        // Set only after onClubUpdated returns; if that throws, the error path runs instead.
        message.value = response.message
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "profile_plays_in_leagues_failed")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "profile_plays_in_leagues_failed")
    } finally {
        // Cleared on every path.
        busy.value = false
    }
}
