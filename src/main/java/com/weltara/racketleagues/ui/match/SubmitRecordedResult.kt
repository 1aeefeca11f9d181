package com.weltara.racketleagues.ui.match

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.SetScore
import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Submits the recorded score. Failures are mapped to a message in [submitError],
 * and [busy] is cleared on every way out.
 */
internal suspend fun submitRecordedResult(
    api: RacketLeaguesApi,
    clubId: String,
    match: Match,
    wireScores: List<SetScore>,
    winnerId: String?,
    winningTeam: Int?,
    onSubmitted: () -> Unit,
    currentLocaleTag: String?,
    submitError: androidx.compose.runtime.MutableState<String?>,
    busy: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        api.submitResult(
            clubId = clubId,
            body = SubmitResultRequest(
                matchId = match.matchId,
                scores = wireScores,
                winnerId = winnerId,
                winningTeam = winningTeam,
            ),
        )
        // Runs only if submitResult returns without throwing. If it throws, the catch branches
        // below handle it.
        onSubmitted()
    } catch (e: RacketLeaguesApiException) {
        submitError.value = e.message ?: translate(currentLocaleTag, "record_result_submit_failed")
    } catch (c: CancellationException) {
        throw c
    } catch (t: Throwable) {
        // Falls back from the message to the class name, which is null for anonymous classes, then
        // to the translated generic text.
        submitError.value = t.message
            ?: t::class.simpleName
            ?: translate(currentLocaleTag, "record_result_submit_failed")
    } finally {
        busy.value = false
    }
}
