/*
 * Renders an admin form that overwrites a match result and submits it through the API. The score
 * rows are seeded once per match from its stored scores and then held as Compose state. Each
 * recomposition recomputes per-row statuses, the set tally, the derived winner and a match-level
 * validator result. These drive the status line, the submit button label and whether the button is
 * enabled. On submit, the complete rows and a winner field are sent in a coroutine, and the result
 * either calls onSubmitted or shows an error message.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.model.usesSetTiebreak
import com.weltara.racketleagues.scoring.ScoreValidator
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.asBadmintonScoringOrDefault
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr

import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Admin override result entry, submitted through
 * [RacketLeaguesApi.adminOverrideResult].
 *
 * Mirrors [RecordResultScreen] in shape and reuses its set rows,
 * row validation and winner status line. The score grid is
 * pre-filled from the match's recorded scores, and an
 * admin-override banner is shown above the score entry.
 */
@Composable
fun AdminOverrideResultScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    match: Match,
    clubSquashScoring: SquashScoring,
    accent: Color,
    onSubmitted: () -> Unit,
    onBack: () -> Unit,
) {
    // The locale is read here once, so it can be passed to row validation and used by translate
    // inside the launched coroutine.
    val locale = LocalAppLocaleState.current.value
    // When fromWire returns null for a wire value, the screen falls back to tennis and best-of-3.
    // Both choices affect the row count and the validation rules.
    val sport = Sport.fromWire(league.sport) ?: Sport.TENNIS
    val matchFormat = MatchFormat.fromWire(league.matchFormat) ?: MatchFormat.BEST_OF_3
    val badmintonScoring = league.badmintonScoring.asBadmintonScoringOrDefault()
    // This value fixes how many set rows the grid shows, whatever number of scores is stored.
    val maxSets = maxSetsFor(matchFormat)
    val usesTiebreak = sport.usesSetTiebreak
    // Player or team 1 is always the "actor" side. The submit path relies on this when it builds
    // scores with actorIsP1 = true and maps Actor to player1Id or team 1.
    val actorLabel = if (match.isDoubles()) (match.team1Label() ?: tr("matches_team_1")) else (match.player1Alias ?: tr("admin_override_player_1_fallback"))
    val opponentLabel = if (match.isDoubles()) (match.team2Label() ?: tr("matches_team_2")) else (match.player2Alias ?: tr("admin_override_player_2_fallback"))

    // The state is keyed on matchId, so edits survive recomposition but the grid is rebuilt when a
    // different match is shown.
    val setEntries = remember(match.matchId) {
        mutableStateListOf<SetEntry>().apply {
            // Pre-fill every slot from the existing scores, in set
            // order; missing sets start empty.
            val loaded = match.scores.sortedBy { it.setNumber }
            // Slots are filled by position in the sorted list. With two stored sets and maxSets 3,
            // rows 1 and 2 are pre-filled and row 3 starts empty. Stored sets beyond maxSets are
            // not loaded.
            for (s in 0 until maxSets) {
                val existing = loaded.getOrNull(s)
                add(
                    if (existing == null) {
                        SetEntry()
                    } else {
                        SetEntry(
                            p1 = existing.player1Score.toString(),
                            p2 = existing.player2Score.toString(),
                            tb1 = existing.tiebreakPlayer1?.toString().orEmpty(),
                            tb2 = existing.tiebreakPlayer2?.toString().orEmpty(),
                        )
                    }
                )
            }
        }
    }
    // While true, this disables the submit button and the draw switch, and it swaps the button
    // label for a spinner and progress text.
    var submitting by remember { mutableStateOf(false) }
    var submitError by remember { mutableStateOf<String?>(null) }
    // Documentary draw: submitted with no winner. Starts on when the
    // match is already recorded as a draw and the format offers draws.
    var confirmDraw by remember {
        // The status is upper-cased with Locale.ROOT, so the comparison does not depend on the
        // device language.
        mutableStateOf(matchFormat != MatchFormat.CUSTOM && match.status.uppercase(Locale.ROOT) == "DRAW")
    }
    // With a custom format the switch is hidden, so confirmDraw stays off.
    val drawAllowed = matchFormat != MatchFormat.CUSTOM
    val scope = rememberCoroutineScope()

    // These statuses are recomputed from the current entries on every recomposition. The second
    // argument is the 1-based set number.
    val rowStatuses = setEntries.mapIndexed { setIdx, entry ->
        computeRowStatus(entry, setIdx + 1, sport, matchFormat, clubSquashScoring, badmintonScoring, locale)
    }
    // Rows that are neither Valid nor Invalid are left out of both lists. Such rows count toward
    // no tally and do not block submission.
    val completeRows = rowStatuses.filterIsInstance<RowStatus.Valid>()
    val firstInvalid = rowStatuses.filterIsInstance<RowStatus.Invalid>().firstOrNull()

    val actorWins = completeRows.count { it.actorWon }
    val oppWins = completeRows.count { it.opponentWon }
    // The order of the branches matters. The draw toggle wins only if at least one row is
    // complete. An equal set count also yields Draw. For example, a 2–1 set count gives Actor, 1–1
    // gives Draw, and 2–1 with the toggle on gives Draw.
    val derivedWinner: DerivedWinner = when {
        confirmDraw && completeRows.isNotEmpty() -> DerivedWinner.Draw
        completeRows.isEmpty() -> DerivedWinner.NotYet
        actorWins > oppWins -> DerivedWinner.Actor
        oppWins > actorWins -> DerivedWinner.Opponent
        else -> DerivedWinner.Draw
    }

    // The match validator runs only when every filled row is valid and at least one is complete.
    // Its allowDraw flag follows the toggle.
    val validatorResult: ScoreValidator.Result? = if (completeRows.isEmpty() || firstInvalid != null) {
        null
    } else {
        ScoreValidator.validateMatch(
            sport = sport,
            matchFormat = matchFormat,
            sets = completeRows.map { it.modelScore },
            squashScoring = clubSquashScoring,
            badmintonScoring = badmintonScoring,
            allowDraw = confirmDraw,
        )
    }
    // All three conditions must hold. A single invalid row, an empty grid or a validator rejection
    // keeps the button disabled.
    val canSubmit = firstInvalid == null &&
        completeRows.isNotEmpty() &&
        validatorResult is ScoreValidator.Result.Valid

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TextButton(onClick = onBack, content = ComposableSingletonsAdminOverrideResultScreen.backButtonContent)

        PageTitle(text = tr("admin_override_title"), accent = accent)
        Text(
            text = tr("record_result_vs_line", actorLabel, opponentLabel),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = tr("record_result_format_line", league.matchFormat.prettyFormat()),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // This banner uses the error container colour at 55% alpha so the override warning stands
        // out from the score entry.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.55f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = tr("admin_override_banner_label"),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            Text(
                text = tr("admin_override_banner_body"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            // The "loaded current values" line is shown only when the
            // match already has a recorded result.
            val currentStatus = match.status.uppercase(Locale.ROOT)
            // Only the COMPLETED and DRAW statuses show the note, because those are the cases
            // where the grid was seeded from a recorded result.
            if (currentStatus == "COMPLETED" || currentStatus == "DRAW") {
                Text(
                    text = tr("admin_override_loaded_note"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                )
            }
        }

        HorizontalDivider(Modifier.padding(vertical = 8.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The change callback replaces the element at idx in the snapshot list. That
            // replacement triggers recomposition, and with it fresh row statuses and a new winner.
            setEntries.forEachIndexed { idx, entry ->
                SetRow(
                    setNumber = idx + 1,
                    entry = entry,
                    onEntryChange = { setEntries[idx] = it },
                    p1Label = actorLabel,
                    p2Label = opponentLabel,
                    showTiebreak = usesTiebreak,
                    status = rowStatuses[idx],
                )
            }
        }

        HorizontalDivider(Modifier.padding(vertical = 8.dp))

        // Documentary-draw toggle, not offered for custom formats.
        if (drawAllowed) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(tr("admin_override_draw_toggle_title"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Medium)
                    Text(
                        text = tr("admin_override_draw_toggle_desc"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Toggling clears any earlier submit error, because the draw choice changes what
                // would be sent.
                Switch(
                    checked = confirmDraw,
                    onCheckedChange = {
                        confirmDraw = it
                        submitError = null
                    },
                    enabled = !submitting,
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
        }

        // The status line receives the first invalid row's reason and, separately, the validator's
        // reason when it rejects the match.
        WinnerStatusLine(
            derivedWinner = derivedWinner,
            myAlias = actorLabel,
            theirAlias = opponentLabel,
            rowError = firstInvalid?.reason,
            matchError = (validatorResult as? ScoreValidator.Result.Invalid)?.reason,
        )

        submitError?.let { msg ->
            Text(
                text = msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The click handler works from the values captured in this composition: completeRows,
        // derivedWinner and the match ids.
        Button(
            onClick = {
                submitting = true
                submitError = null
                // On a draw, scores are still submitted and both
                // winnerId and winningTeam stay null.
                val scores = completeRows.map { it.toWire(actorIsP1 = true) }
                val winnerId = when {
                    match.isDoubles() -> null
                    derivedWinner == DerivedWinner.Actor -> match.player1Id
                    derivedWinner == DerivedWinner.Opponent -> match.player2Id
                    else -> null  // DRAW or NotYet — winnerId null
                }
                val winningTeam = when {
                    !match.isDoubles() -> null
                    derivedWinner == DerivedWinner.Actor -> 1
                    derivedWinner == DerivedWinner.Opponent -> 2
                    else -> null  // DRAW or NotYet
                }
                scope.launch {
                    // Both API errors and other exceptions end up in submitError, which is shown
                    // above the button.
                    try {
                        api.adminOverrideResult(
                            clubId = clubId,
                            body = AdminOverrideResultRequest(
                                matchId = match.matchId,
                                scores = scores,
                                winnerId = winnerId,
                                winningTeam = winningTeam,
                            ),
                        )
                        // onSubmitted runs only when the call returns without throwing.
                        onSubmitted()
                    } catch (e: RacketLeaguesApiException) {
                        // translate is called with the locale captured earlier, since this code
                        // runs in the coroutine rather than in composition.
                        submitError = e.message ?: translate(locale, "admin_override_submit_failed")
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown before the catch-all Throwable branch.
                        // Otherwise the catch-all would swallow cancellation and show it as an
                        // error.
                        throw e
                    } catch (e: Throwable) {
                        // The message falls back in order: the exception message, then the
                        // exception class's simple name, then the translated generic failure text.
                        submitError = e.message ?: e::class.simpleName ?: translate(locale, "admin_override_submit_failed")
                    } finally {
                        // Resetting submitting in finally re-enables the controls after both
                        // success and failure.
                        submitting = false
                    }
                }
            },
            enabled = !submitting && canSubmit,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The spinner sits next to the label inside the button while the request runs.
            if (submitting) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            // The label checks submitting first, so progress text replaces the draw and normal
            // wording during a request.
            Text(
                when {
                    submitting -> tr("admin_override_submitting")
                    derivedWinner == DerivedWinner.Draw -> tr("admin_override_submit_draw")
                    else -> tr("admin_override_submit")
                }
            )
        }

        // The footer text always appears at the end of the scrolling column, below the submit
        // button.
        Text(
            text = tr("admin_override_footer"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
