package com.weltara.racketleagues.ui.league

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.usesBadmintonScoring
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Posts [CreateLeagueRequest] to [RacketLeaguesApi.createLeague]. Runs inside a coroutine started
 * by the screen; resets [busy] when done.
 *
 * On success [onLeagueCreated] is called; failures are surfaced via [error], falling back to the
 * translated "create_league_failed" message for [currentLocaleTag].
 */
internal suspend fun submitLeague(
    api: RacketLeaguesApi,
    clubId: String,
    sport: Sport,
    /** The validated round count; expected to be non-null when submitting. */
    totalRoundsValid: Int?,
    isDoubles: Boolean,
    startIso: String?,
    endIso: String?,
    onLeagueCreated: () -> Unit,
    currentLocaleTag: String?,
    name: MutableState<String>,
    season: MutableState<String>,
    playersPerBox: MutableState<Int>,
    matchFormat: MutableState<MatchFormat>,
    badmintonScoring: MutableState<BadmintonScoring>,
    // Doubles-specific: sent only when [isDoubles], null otherwise.
    discipline: MutableState<String>,
    pairingMode: MutableState<String>,
    // Fixed-pair policy: sent only when [isFixedPair], null otherwise.
    partnerChangePolicy: MutableState<String>,
    isFixedPair: Boolean,
    // The refusal outcome is only sent with a fixed pair and BOTH_AGREE policy; null otherwise.
    refusalOutcome: MutableState<String>,
    // ON → null on the wire; OFF → 0. Null for singles leagues.
    allowLateEntry: MutableState<Boolean>,
    // Team naming mode for doubles leagues; null for singles leagues and for AUTO.
    teamNaming: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // The request is built inside the try so that a null round count is reported through error
        // instead of escaping the coroutine.
        val request = CreateLeagueRequest(
            sport = sport.name,
            name = name.value.trim(),
            season = season.value.trim(),
            startDate = startIso,
            endDate = endIso,
            totalRounds = totalRoundsValid!!,
            playersPerBox = playersPerBox.value,
            // Match format is not sent for squash.
            matchFormat = if (sport == Sport.SQUASH) null else matchFormat.value.name,
            // Scoring config (badminton-style scoring only); null for other sports.
            badmintonScoring = if (sport.usesBadmintonScoring) badmintonScoring.value.name else null,
            // Doubles fields — populated only for doubles leagues; null for singles.
            discipline = if (isDoubles) discipline.value else null,
            pairingMode = if (isDoubles) pairingMode.value else null,
            // Fixed-pair partner-change policy — fixed-pair discipline only.
            partnerChangePolicy = if (isFixedPair) partnerChangePolicy.value else null,
            // Refusal outcome — only with a fixed pair and BOTH_AGREE policy.
            refusalOutcome = if (isFixedPair && partnerChangePolicy.value == "BOTH_AGREE") refusalOutcome.value else null,
            // Late entry off → 0 (doubles only); otherwise null.
            allowLateEntry = if (isDoubles && !allowLateEntry.value) 0 else null,
            // Team naming — doubles only, omitted for AUTO.
            teamNaming = if (isDoubles && teamNaming.value != "AUTO") teamNaming.value else null,
        )
        api.createLeague(clubId, request)
        // Reached only when createLeague returns without throwing, so a failed post never triggers
        // navigation.
        onLeagueCreated()
    } catch (e: RacketLeaguesApiException) {
        // The server's own message takes priority; the localized fallback covers exceptions that
        // carry none.
        error.value = e.message ?: translate(currentLocaleTag, "create_league_failed")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Also catches errors from building the request, such as the `!!` on a null
        // totalRoundsValid, and from onLeagueCreated. The message falls back to the exception's
        // class name, which is null for anonymous classes, and only then to the translated text.
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "create_league_failed")
    } finally {
        // Runs on success, on either caught failure and on coroutine cancellation, so the screen's
        // busy flag is always cleared.
        busy.value = false
    }
}
