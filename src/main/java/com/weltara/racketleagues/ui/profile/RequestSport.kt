package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.RequestSportRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Submits a sport activation request for [sport] in [club] and reports the
 * outcome into the supplied mutable states. Catches API and Throwable
 * errors, surfaces them as the [requestSportError] string, and clears the
 * busy marker. On success the [optimisticRequested] set gains the sport
 * name.
 */
internal suspend fun requestSportAndReport(
    api: RacketLeaguesApi,
    club: ClubSummary,
    sport: Sport,
    currentLocaleTag: String,
    optimisticRequested: MutableState<Set<String>>,
    requestSportMessage: MutableState<String?>,
    requestSportError: MutableState<String?>,
    requestSportBusy: MutableState<String?>,
) {
    try {
        val response = api.requestSport(club.clubId, RequestSportRequest(sport.name))
        // Runs only after requestSport returns, so a failed call never marks the sport as
        // requested; adding a name already in the Set leaves it unchanged.
        optimisticRequested.value = optimisticRequested.value + sport.name
        requestSportMessage.value = response.message
    } catch (error: RacketLeaguesApiException) {
        requestSportError.value = error.message
            ?: translate(currentLocaleTag, "profile_sports_request_failed")
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        // Order is message, then class name, then the translated default when both are null.
        requestSportError.value = error.message ?: error::class.simpleName
            ?: translate(currentLocaleTag, "profile_sports_request_failed")
    } finally {
        // Null clears the marker whether the call succeeded or threw.
        requestSportBusy.value = null
    }
}
