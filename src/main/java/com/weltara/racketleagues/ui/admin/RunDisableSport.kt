/*
 * Asks the server to disable a sport for a club, then shows the server's message and notifies the
 * caller, or writes an error text instead. The busy-sport marker is cleared however the call ends.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.DisableSportRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

@Suppress("LongParameterList")
internal suspend fun runDisableSport(
    api: RacketLeaguesApi,
    clubId: String,
    pendingSportName: String,
    onSportDisabled: () -> Unit,
    currentLocaleTag: String?,
    pretty: String,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
    busySportState: MutableState<String?>,
) {
    try {
        // The request sends pendingSportName; pretty appears only in the fallback error text.
        val response = api.disableClubSport(clubId, DisableSportRequest(pendingSportName))
        messageState.value = response.message
        onSportDisabled()
    } catch (e: RacketLeaguesApiException) {
        errorState.value = e.message ?: translate(currentLocaleTag, "club_settings_disable_sport_err", pretty)
    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine rather than being shown as an error.
        throw e
    } catch (e: Throwable) {
        errorState.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "club_settings_disable_sport_err", pretty)
    } finally {
        // Null means no sport is busy, and finally clears it even on cancellation.
        busySportState.value = null
    }
}
