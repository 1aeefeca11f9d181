/*
 * Builds an edit request that holds only the league settings that differ from the stored league,
 * then sends it through the API. Any field that matches the stored value, or that does not apply
 * to this league's sport, pairing or setup stage, is sent as null. After a successful call it runs
 * onSaved. On failure it writes a message to error, and it always clears busy.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.usesBadmintonScoring
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun saveLeagueSettings(
    league: League,
    newStartIso: String?,
    newEndIso: String?,
    trimmedName: String,
    trimmedSeason: String,
    isSquash: Boolean,
    sport: Sport?,
    api: RacketLeaguesApi,
    clubId: String,
    onSaved: () -> Unit,
    currentLocaleTag: String?,
    allowLateEntry: MutableState<Boolean>,
    matchFormat: MutableState<MatchFormat>,
    badmintonScoring: MutableState<BadmintonScoring>,
    formatDescription: MutableState<String>,
    rulesText: MutableState<String>,
    partnerChangePolicy: MutableState<String>,
    inSetup: Boolean,
    refusalOutcome: MutableState<String>,
    teamNaming: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // The request carries late entry as 1 or 0, which is compared with league.allowLateEntry.
        val allowLateInt = if (allowLateEntry.value) 1 else 0
        // Only the date part (first 10 characters) of the stored values is compared
        val originalStart = league.startDate?.take(10) ?: ""
        val originalEnd = league.endDate?.take(10) ?: ""
        // A null new date becomes "", so if both dates are absent nothing is sent. If a stored
        // date exists and the new one is null, "" is sent.
        val targetStart = newStartIso ?: ""
        val targetEnd = newEndIso ?: ""

        api.editLeague(
            clubId,
            EditLeagueRequest(
                leagueId = league.leagueId,
                name = if (trimmedName != league.name) trimmedName else null,
                season = if (trimmedSeason != league.season) trimmedSeason else null,
                matchFormat =
                    if (!isSquash && matchFormat.value.name != league.matchFormat) matchFormat.value.name else null,
                badmintonScoring =
                    if (sport?.usesBadmintonScoring == true &&
                        badmintonScoring.value.name != league.badmintonScoring
                    ) {
                        badmintonScoring.value.name
                    } else {
                        null
                    },
                formatDescription =
                    formatDescription.value.takeIf { it != (league.formatDescription ?: "") },
                rulesText =
                    rulesText.value.takeIf { it != (league.rulesText ?: "") },
                startDate = if (targetStart != originalStart) targetStart else null,
                endDate = if (targetEnd != originalEnd) targetEnd else null,
                partnerChangePolicy =
                    partnerChangePolicy.value.takeIf {
                        // The partner change policy is sent only for fixed-pair leagues that are
                        // still in setup.
                        league.isFixedPair && inSetup && it != league.partnerChangePolicy
                    },
                refusalOutcome =
                    refusalOutcome.value.takeIf {
                        // This checks the edited policy, not the stored one, so switching to
                        // BOTH_AGREE in the same save also allows the refusal outcome to be sent.
                        league.isFixedPair &&
                            inSetup &&
                            partnerChangePolicy.value == "BOTH_AGREE" &&
                            it != league.refusalOutcome
                    },
                allowLateEntry =
                    allowLateInt.takeIf { league.isDoubles && it != league.allowLateEntry },
                teamNaming =
                    teamNaming.value.takeIf { league.isDoubles && it != league.teamNaming },
            ),
        )
        // onSaved runs only after editLeague returns without throwing.
        onSaved()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "league_settings_save_failed")
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the Throwable catch, so a cancelled save stops and never
        // shows an error.
        throw e
    } catch (e: Throwable) {
        // If there is no message, the exception class name is shown, and the translated text is
        // used only as a last fallback.
        error.value =
            e.message
                ?: e::class.simpleName
                ?: translate(currentLocaleTag, "league_settings_save_failed")
    } finally {
        // busy is reset on every path, including cancellation.
        busy.value = false
    }
}
