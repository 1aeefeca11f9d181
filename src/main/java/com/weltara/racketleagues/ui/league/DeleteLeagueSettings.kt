/*
 * Deletes a league through the API and reflects the result in Compose state. On success it closes
 * the delete confirmation and calls onDeleted. On failure it puts a message into deleteError and
 * leaves the confirmation open.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.DeleteLeagueRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun deleteLeagueSettings(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    onDeleted: () -> Unit,
    currentLocaleTag: String?,
    showDeleteConfirm: MutableState<Boolean>,
    deleteError: MutableState<String?>,
    deleteBusy: MutableState<Boolean>,
) {
    try {
        api.deleteLeague(clubId, DeleteLeagueRequest(leagueId = league.leagueId))
        showDeleteConfirm.value = false
        onDeleted()
    } catch (e: RacketLeaguesApiException) {
        deleteError.value =
            e.message ?: translate(currentLocaleTag, "league_settings_delete_failed")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error; this catch
        // must come before the Throwable catch, which would otherwise swallow it.
        throw e
    } catch (e: Throwable) {
        deleteError.value =
            e.message
                ?: e::class.simpleName
                ?: translate(currentLocaleTag, "league_settings_delete_failed")
    } finally {
        // deleteBusy is cleared on every exit, including cancellation.
        deleteBusy.value = false
    }
}
