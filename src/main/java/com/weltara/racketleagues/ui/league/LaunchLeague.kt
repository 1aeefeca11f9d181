/*
 * Launches a league in up to three server calls: box generation unless existingBoxes is true, then
 * fixture generation, then an edit that sets status "ACTIVE". Success bumps reloadTick and
 * notifies onLeagueChanged. Any failure skips the remaining calls and the reload and lands in the
 * error state, and busy is cleared either way.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun launchLeague(
    existingBoxes: Boolean,
    api: RacketLeaguesApi,
    clubId: String,
    onLeagueChanged: () -> Unit,
    currentLocaleTag: String?,
    league: MutableState<League?>,
    reloadTick: MutableState<Int>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // If a later call fails, any boxes already generated stay as the server left them, because
        // nothing here undoes them.
        if (!existingBoxes) {
            api.generateBoxes(clubId, GenerateBoxesRequest(league.value!!.leagueId))
        }
        api.generateFixtures(clubId, GenerateFixturesRequest(league.value!!.leagueId))
        api.editLeague(
            clubId,
            EditLeagueRequest(
                leagueId = league.value!!.leagueId,
                status = "ACTIVE",
            ),
        )
        reloadTick.value++
        onLeagueChanged()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "league_detail_launch_failed")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Falls back from the message to the class name and then to the translated text, so an
        // IllegalStateException with no message shows "IllegalStateException".
        error.value = e.message
            ?: e::class.simpleName
            ?: translate(currentLocaleTag, "league_detail_launch_failed")
    } finally {
        busy.value = false
    }
}
