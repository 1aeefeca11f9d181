/*
 * Asks the API for a new join code for one club and reports the outcome through Compose state
 * holders. On success it sets the new code and the server's message; on failure it sets an error
 * string; busy is cleared in every case.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun regenerateClubJoinCode(
    api: RacketLeaguesApi,
    clubId: String,
    localeTag: String?,
    joinCode: MutableState<String?>,
    message: MutableState<String?>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        val response =
            api.regenerateJoinCode(
                clubId = clubId,
            )
        joinCode.value = response.joinCode
        message.value = response.message
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(localeTag, "club_settings_join_code_err")
    } catch (e: CancellationException) {
        // Rethrown before the Throwable catch so coroutine cancellation propagates instead of
        // showing as an error; finally still clears busy.
        throw e
    } catch (e: Throwable) {
        error.value = e.message ?: e::class.simpleName ?: translate(localeTag, "club_settings_join_code_err")
    } finally {
        busy.value = false
    }
}
