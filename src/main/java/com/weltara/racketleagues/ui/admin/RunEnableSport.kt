/*
 * Enables a sport for a club through the API, sending a squash scoring choice only for squash,
 * then shows the server's message and notifies the caller. A failure becomes an error text, with a
 * translated fallback that names the sport. The busy-sport marker is cleared on every exit.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.EnableSportRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

@Suppress("LongParameterList")
internal suspend fun runEnableSport(
    api: RacketLeaguesApi,
    clubId: String,
    sport: Sport,
    onSportEnabled: () -> Unit,
    currentLocaleTag: String?,
    prettyName: String,
    squashChoiceState: MutableState<SquashScoring>,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busySportState: MutableState<String?>,
) {
    try {
        // Only squash carries a scoring choice.
        val response = api.enableClubSport(
            clubId,
            EnableSportRequest(
                sport.name,
                if (sport == Sport.SQUASH) squashChoiceState.value.name else null,
            ),
        )
        messageState.value = response.message
        // If this callback throws, the catch blocks below report it, so the success message stays
        // set alongside an error.
        onSportEnabled()
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_enable_sport_err", prettyName)
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not reported as a failure.
        throw e
    } catch (e: Throwable) {
        errorState.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "club_settings_enable_sport_err", prettyName)
    } finally {
        busySportState.value = null
    }
}
