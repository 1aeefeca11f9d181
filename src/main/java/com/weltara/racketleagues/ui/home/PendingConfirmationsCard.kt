/*
 * Shows a home-screen card of the actor's pending match results and schedule proposals, with
 * actions to confirm or dispute each result and accept or decline each proposal. The lists are
 * loaded with fetchPending, which queries each league in parallel. A LaunchedEffect keyed on the
 * joined league ids, the actor and a reload counter does the loading, and each successful action
 * bumps that counter so the lists are fetched again. Confirm, dispute and schedule answers share
 * one busy match id and one action error, so one row at a time shows a spinner and only the latest
 * failure appears under the title. Dispute and decline first open a dialog, and its submit sends
 * the request.
 */
package com.weltara.racketleagues.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.RespondScheduleRequest
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.match.DeclineScheduleDialog
import com.weltara.racketleagues.ui.match.DisputeDialog
import com.weltara.racketleagues.ui.match.opponentSideLabel
import com.weltara.racketleagues.ui.match.serverToUkDate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Home card listing the actor's pending items across their leagues: match
 * results to confirm or dispute, and schedule proposals to accept or decline.
 *
 * Renders NOTHING (not an empty card) when both lists are empty. When loading
 * fails before both lists have arrived, the error is shown with a RETRY button.
 */
@Composable
fun PendingConfirmationsCard(
    api: RacketLeaguesApi,
    clubId: String,
    leagues: List<League>,
    actorPlayerId: String,
    onChanged: () -> Unit,
) {
    // Null means not yet loaded, and an empty list means loaded with nothing pending. The card
    // waits for both lists to be non-null before it renders any rows.
    var pendingResults by remember { mutableStateOf<List<PendingMatch>?>(null) }
    var pendingSchedules by remember { mutableStateOf<List<PendingMatch>?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Kept as a State object as well as a delegated var so it can be handed to confirmPendingMatch
    // and disputePendingMatch, which run outside this composable. Incrementing it restarts the
    // LaunchedEffect below.
    val reloadTickState = remember { mutableStateOf(0) }
    var reloadTick by reloadTickState
    // Id of the match whose request is in flight, or null. Rows compare their own id against it to
    // show the spinner and disable both buttons.
    val actioningMatchIdState = remember { mutableStateOf<String?>(null) }
    var actioningMatchId by actioningMatchIdState
    // Message from the last failed action. It is cleared when a new action starts and is shown
    // under the card title.
    val actionErrorState = remember { mutableStateOf<String?>(null) }
    var actionError by actionErrorState
    // Match the user asked to dispute (opens the reason dialog); null when closed.
    var disputeMatchId by remember { mutableStateOf<String?>(null) }
    // Match whose proposed schedule the user is declining (opens the optional note dialog).
    var declineMatchId by remember { mutableStateOf<String?>(null) }
    // Scope tied to this composable, so requests launched from click handlers are cancelled if the
    // card leaves composition.
    val scope = rememberCoroutineScope()
    // Current app language, used for messages built outside composition.
    val currentLocaleTag = LocalAppLocaleState.current.value
    // The joined ids form a string key, so the effect restarts when the ids or their order change,
    // not merely because a new list object with the same ids is passed. For example, leagues with
    // ids a and b give "a,b".
    val leagueIds = leagues.joinToString(",") { it.leagueId }

    // Restarts on a new league key, a new actor or a new reload tick, and a restart cancels the
    // fetch that is still running.
    LaunchedEffect(leagueIds, actorPlayerId, reloadTick) {
        // With no leagues there is nothing to fetch, so both lists become empty and the card
        // renders nothing.
        if (leagues.isEmpty()) {
            pendingResults = emptyList()
            pendingSchedules = emptyList()
            return@LaunchedEffect
        }
        // A previous error is cleared before loading again, and the old lists stay in place until
        // new ones arrive.
        loadError = null
        try {
            // If fetchPending throws, neither list is updated.
            val (results, schedules) = fetchPending(api, clubId, leagues, actorPlayerId)
            pendingResults = results
            pendingSchedules = schedules
        } catch (e: RacketLeaguesApiException) {
            // API errors show their own message, falling back to a translated generic text.
            loadError = e.message ?: translate(currentLocaleTag, "home_pending_load_failed")
        } catch (e: CancellationException) {
            // Rethrown so that cancellation from a restart or from leaving composition isn't
            // caught below and reported as a load error.
            throw e
        } catch (e: Throwable) {
            // Other failures fall back to the exception's class name before the generic text.
            loadError = e.message ?: e::class.simpleName
                ?: translate(currentLocaleTag, "home_pending_load_failed")
        }
    }

    // Send an accept/decline (with an optional note) for a proposed schedule.
    // On success, re-fetch so the card reflects the answer immediately.
    fun respondToSchedule(matchId: String, response: String, note: String?) {
        // Marks the row busy and drops the previous error before the request starts.
        actioningMatchId = matchId
        actionError = null
        scope.launch {
            try {
                api.respondToSchedule(clubId, RespondScheduleRequest(matchId, response, note))
                // Bumping the tick re-runs the load effect so both lists are fetched again, and
                // onChanged then lets the caller refresh as well.
                reloadTick += 1
                onChanged()
            } catch (e: RacketLeaguesApiException) {
                actionError = e.message ?: translate(currentLocaleTag, "home_pending_send_failed")
            } catch (e: Throwable) {
                actionError = e.message ?: e::class.simpleName
                    ?: translate(currentLocaleTag, "home_pending_send_failed")
            } finally {
                // Runs after both success and failure, so the row's buttons are enabled again
                // whatever the outcome.
                actioningMatchId = null
            }
        }
    }

    // Dispute reason dialog, opened from a [PendingResultRow]'s Dispute button.
    disputeMatchId?.let { matchId ->
        DisputeDialog(
            onSubmit = { reason ->
                disputeMatchId = null
                actioningMatchId = matchId
                actionError = null
                scope.launch {
                    // Dispute submission shares the same busy, error and reload handling as
                    // schedule responses, passed in as state holders because it runs outside this scope.
                    disputePendingMatch(
                        api, clubId, matchId, reason, onChanged,
                        currentLocaleTag, reloadTickState, actionErrorState, actioningMatchIdState,
                    )
                }
            },
            onDismiss = { disputeMatchId = null },
        )
    }

    // Optional "why?" note, opened from a [PendingScheduleRow]'s Decline button.
    declineMatchId?.let { matchId ->
        DeclineScheduleDialog(
            onSubmit = { note ->
                declineMatchId = null
                respondToSchedule(matchId, "DECLINED", note)
            },
            onDismiss = { declineMatchId = null },
        )
    }

    // Each state is read once into a local so the branches below work from the same values.
    val results = pendingResults
    val schedules = pendingSchedules
    val allLoaded = results != null && schedules != null
    // True when at least one list is non-empty, and a null list counts as empty here.
    val hasItems = (results?.isNotEmpty() == true) || (schedules?.isNotEmpty() == true)

    // No branch matches while loading is still under way without an error, or when everything
    // loaded with nothing pending, so nothing is rendered then. Once both lists have loaded, a
    // later load error is not shown, because the error branch needs a list to be missing.
    when {
        // Loading failed before both lists arrived: show the error with a retry.
        !allLoaded && loadError != null -> ErrorBanner(
            message = loadError!!,
            onRetry = { reloadTick += 1 },
        )
        // Only once everything has loaded does the card exist, and only to
        // actually show something.
        allLoaded && hasItems -> CardSurface {
            Text(tr("home_pending_title"), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            actionError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }

            // The allLoaded check in this branch guarantees both lists are non-null, so the !!
            // cannot throw here.
            if (results!!.isNotEmpty()) {
                // Singular or plural keys are picked by count. For example, 3 results use
                // home_pending_result_multi with 3 as its argument.
                SectionHeading(
                    title = if (results.size == 1) tr("home_pending_result_single")
                    else tr("home_pending_result_multi", results.size),
                    hint = if (results.size == 1) tr("home_pending_result_hint_single") else tr("home_pending_result_hint_multi"),
                )
                for (pending in results) {
                    // Only the row whose match id equals the in-flight id shows the spinner and
                    // disables its buttons.
                    val isActing = actioningMatchId == pending.match.matchId
                    PendingResultRow(
                        pending = pending,
                        actorPlayerId = actorPlayerId,
                        busy = isActing,
                        onConfirm = {
                            actioningMatchId = pending.match.matchId
                            actionError = null
                            scope.launch {
                                // On success the callback bumps reloadTick. Whatever the outcome,
                                // the busy id is reset through the last state holder.
                                confirmPendingMatch(
                                    api, clubId, pending, onChanged, currentLocaleTag, reloadTickState,
                                    actionErrorState, actioningMatchIdState,
                                )
                            }
                        },
                        onDispute = { disputeMatchId = pending.match.matchId },
                    )
                }
            }

            // Same non-null guarantee as for results, and the heading picks singular or plural
            // keys the same way.
            if (schedules!!.isNotEmpty()) {
                SectionHeading(
                    title = if (schedules.size == 1) tr("home_pending_schedule_single")
                    else tr("home_pending_schedule_multi", schedules.size),
                    hint = if (schedules.size == 1) tr("home_pending_schedule_hint_single") else tr("home_pending_schedule_hint_multi"),
                )
                for (pending in schedules) {
                    val isActing = actioningMatchId == pending.match.matchId
                    val matchId = pending.match.matchId
                    // Accept sends CONFIRMED straight away with no note. Decline only opens the
                    // note dialog, which sends DECLINED with the note on submit.
                    PendingScheduleRow(
                        pending = pending,
                        actorPlayerId = actorPlayerId,
                        busy = isActing,
                        onAccept = {
                            respondToSchedule(matchId, "CONFIRMED", null)
                        },
                        onDecline = { declineMatchId = matchId },
                    )
                }
            }
        }
        // Loaded with nothing actionable: don't render an empty card.
    }
}

/**
 * Loads every league's pending items in parallel and merges them into result
 * confirmations and schedule proposals, keeping league order.
 */
private suspend fun fetchPending(
    api: RacketLeaguesApi,
    clubId: String,
    leagues: List<League>,
    actorPlayerId: String,
): PendingBuckets = coroutineScope {
    // One async per league runs the fetches concurrently, and awaitAll returns their results in
    // the same order as leagues. If any fetch throws, coroutineScope cancels the others and
    // rethrows to the caller.
    val perLeague = leagues.map { league ->
        async { fetchPendingForLeague(api, clubId, league, actorPlayerId) }
    }.awaitAll()
    // Each per-league result holds results in first and schedules in second, and flattening keeps
    // league order. For example, league A with 1 result and league B with 2 give three results,
    // with A's first.
    PendingBuckets(
        perLeague.flatMap { it.first },
        perLeague.flatMap { it.second },
    )
}

@Composable
private fun SectionHeading(title: String, hint: String) {
    // Title above a muted hint, 2 dp apart, introducing each section of rows.
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
        Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun PendingResultRow(
    pending: PendingMatch,
    actorPlayerId: String,
    busy: Boolean,
    onConfirm: () -> Unit,
    onDispute: () -> Unit,
) {
    val apiMatch = pending.match
    val league = pending.league
    // Falls back to a translated placeholder when opponentSideLabel gives null.
    val opponent = apiMatch.opponentSideLabel(actorPlayerId) ?: tr("home_pending_opponent_fallback")
    // formatScores gives an empty string when the match has no scores, which hides the score line
    // below.
    val scoreLine = formatScores(apiMatch)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(tr("home_pending_vs_opponent", opponent), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
        // Sport and league name, joined by a middle dot, tell rows from different leagues apart.
        Text(
            "${prettySportLocalised(league.sport)} · ${league.name}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (scoreLine.isNotEmpty()) {
            Text(
                text = tr("home_pending_submitted_score", scoreLine),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both buttons are disabled while this row's request is in flight, so it cannot be
            // sent again until the busy id is reset.
            Button(onClick = onConfirm, enabled = !busy, modifier = Modifier.weight(1f)) {
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.padding(end = 8.dp), strokeWidth = 2.dp)
                }
                Text(if (busy) tr("home_pending_working_busy") else tr("home_pending_confirm"))
            }
            OutlinedButton(
                onClick = onDispute,
                enabled = !busy,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.weight(1f),
            ) { ComposableSingletonsPendingConfirmationsCard.disputeLabel(this) }
        }
    }
}

@Composable
private fun PendingScheduleRow(
    pending: PendingMatch,
    actorPlayerId: String,
    busy: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
) {
    val apiMatch = pending.match
    val league = pending.league
    val opponent = apiMatch.opponentSideLabel(actorPlayerId) ?: tr("home_pending_opponent_fallback")
    // A missing or blank proposed time is skipped before conversion, so serverToUkDate only
    // receives non-blank text and the time line is hidden otherwise.
    val proposed = apiMatch.proposedTime?.takeIf { it.isNotBlank() }?.let(::serverToUkDate)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(tr("home_pending_vs_opponent", opponent), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
        Text(
            "${prettySportLocalised(league.sport)} · ${league.name}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (proposed != null) {
            Text(
                text = tr("home_pending_proposed_time", proposed),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // A blank schedule note is treated as absent and not shown.
        apiMatch.scheduleNote?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = tr("home_pending_note", it),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same busy handling as the result row: spinner in the accept button and both buttons
            // disabled.
            Button(onClick = onAccept, enabled = !busy, modifier = Modifier.weight(1f)) {
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.padding(end = 8.dp), strokeWidth = 2.dp)
                }
                Text(if (busy) tr("home_pending_working_busy") else tr("home_pending_accept"))
            }
            OutlinedButton(
                onClick = onDecline,
                enabled = !busy,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.weight(1f),
            ) { ComposableSingletonsPendingConfirmationsCard.declineLabel(this) }
        }
    }
}

@Composable
private fun ErrorBanner(message: String, onRetry: () -> Unit) {
    CardSurface {
        // The title is fixed, and the message below carries the specific error.
        Text(tr("home_pending_load_failed"), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        // onRetry bumps the reload tick, which re-runs the load effect.
        OutlinedButton(onClick = onRetry, modifier = Modifier.fillMaxWidth()) { ComposableSingletonsPendingConfirmationsCard.tryAgainLabel(this) }
    }
}

@Composable
private fun CardSurface(content: @Composable () -> Unit) {
    // Shared background, rounding and padding for both the main card and the error banner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/** Plain-text scoreline in set order (e.g. "6-1, 6-4"), with any tiebreak score shown in brackets. */
private fun formatScores(match: Match): String =
    match.scores.sortedBy { it.setNumber }.joinToString(", ") { s ->
        val base = "${s.player1Score}-${s.player2Score}"
        // The tiebreak is shown only when both sides' tiebreak scores are present. For example, a
        // set of 6-7 with a 5-7 tiebreak gives "6-7(5-7)", and sets are sorted by setNumber first.
        if (s.tiebreakPlayer1 != null && s.tiebreakPlayer2 != null) {
            "$base(${s.tiebreakPlayer1}-${s.tiebreakPlayer2})"
        } else {
            base
        }
    }
