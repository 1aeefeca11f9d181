/*
 * Lets a player enter per-set scores for a league match, checks each set as it is typed and the
 * whole match before allowing submission, then hands the result to submitRecordedResult.
 * RecordResultScreen keeps the set entries in a fixed-size state list sized by maxSetsFor, reruns
 * computeRowStatus on every row at each recomposition, and derives the winner from the rows that
 * pass. SetRow and ScoreField never change the list themselves; they pass a new copy of one entry
 * back, which replaces that element and triggers the recomputation. WinnerStatusLine shows one
 * message, chosen from row errors, then match errors, then the derived winner. Scores are always
 * typed from the actor's side first, and the mapping to player or team slots happens only when
 * Submit is pressed.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.SetScore
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.model.usesSetTiebreak
import com.weltara.racketleagues.scoring.ScoreValidator
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.asBadmintonScoringOrDefault
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.launch

/**
 * Result recording screen. Each set row is validated as scores come in;
 * the Submit button is enabled only once `ScoreValidator.validateMatch`
 * accepts the entered sets.
 */
@Suppress("LongParameterList")
@Composable
fun RecordResultScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    match: Match,
    actorPlayerId: String,
    clubSquashScoring: SquashScoring,
    accent: Color,
    onSubmitted: () -> Unit,
    onBack: () -> Unit,
) {
    // Unknown or unparseable wire values fall back to tennis and best of three, so the screen
    // still renders for leagues with unexpected settings.
    val sport = Sport.fromWire(league.sport) ?: Sport.TENNIS
    val matchFormat = MatchFormat.fromWire(league.matchFormat) ?: MatchFormat.BEST_OF_3
    val badmintonScoring = league.badmintonScoring.asBadmintonScoringOrDefault()
    // Sets the number of set rows shown, for example five for BEST_OF_5; all rows start blank, and
    // blank rows are ignored when validating.
    val maxSets = maxSetsFor(matchFormat)
    val usesTiebreak = sport.usesSetTiebreak
    // Side is nullable, so the actor may not match either side of the match.
    val side = match.actorSide(actorPlayerId)
    // Fall back to TEAM1 when the actor's side is unknown.
    val viewerIsP1OrTeam1 = (side ?: MatchSide.TEAM1) == MatchSide.TEAM1
    // Labels come from the match when available; otherwise generic wording is used, chosen by
    // whether the match is doubles.
    val actorLabel = match.actorSideLabel(actorPlayerId)
        ?: if (match.isDoubles()) tr("record_result_your_team") else tr("record_result_you")
    val opponentLabel = match.opponentSideLabel(actorPlayerId)
        ?: if (match.isDoubles()) tr("record_result_opposing_team") else tr("record_result_opponent")
    val locale = LocalAppLocaleState.current.value
    // The opponent is whichever player slot the viewer is not in; with an unknown side the viewer
    // counts as player 1, so the opponent becomes player2Id.
    val opponentPlayerId = if (viewerIsP1OrTeam1) match.player2Id else match.player1Id
    // Keyed on matchId, so the entries reset to blank rows when a different match is shown but
    // survive recompositions of the same match.
    val sets = remember(match.matchId) { mutableStateListOf<SetEntry>().apply { repeat(maxSets) { add(SetEntry()) } } }
    // The MutableState objects are kept alongside the delegates so they can be handed to
    // submitRecordedResult, which can then write back the flag and error from inside the
    // coroutine.
    val isSubmittingState = remember { mutableStateOf(false) }
    var isSubmitting by isSubmittingState
    val submitErrorState = remember { mutableStateOf<String?>(null) }
    var submitError by submitErrorState
    var isDraw by remember { mutableStateOf(false) }

    // The draw toggle is offered only when the format is not CUSTOM; for CUSTOM, isDraw stays
    // false.
    val drawEligible = matchFormat != MatchFormat.CUSTOM
    val scope = rememberCoroutineScope()

    // Recomputed on every recomposition, so each keystroke that replaces an entry revalidates
    // every row, not only the edited one.
    val rowStatuses: List<RowStatus> = sets.mapIndexed { idx, entry ->
        computeRowStatus(
            entry = entry,
            setNumber = idx + 1,
            sport = sport,
            matchFormat = matchFormat,
            squashScoring = clubSquashScoring,
            badmintonScoring = badmintonScoring,
            localeTag = locale,
        )
    }
    // Empty rows are neither Valid nor Invalid, so they drop out of both lists; only the first
    // invalid row's message is surfaced.
    val validRows = rowStatuses.filterIsInstance<RowStatus.Valid>()
    val firstRowError = rowStatuses.filterIsInstance<RowStatus.Invalid>().firstOrNull()
    // Counts sets won per side from the actor's point of view; a row with equal scores counts for
    // neither, e.g. 6-4, 3-6, 6-2 gives 2 against 1.
    val p1Wins = validRows.count { it.actorWon }
    val p2Wins = validRows.count { it.opponentWon }
    // Branch order matters: the draw toggle takes effect only once at least one valid set exists,
    // and equal set counts also yield Draw with the toggle off, e.g. 6-4 then 4-6.
    val derivedWinner: DerivedWinner = when {
        isDraw && validRows.isNotEmpty() -> DerivedWinner.Draw
        validRows.isEmpty() -> DerivedWinner.NotYet
        p1Wins > p2Wins -> DerivedWinner.Actor
        p2Wins > p1Wins -> DerivedWinner.Opponent
        else -> DerivedWinner.Draw
    }

    // Match-level validation runs only when no filled row is invalid and at least one row is
    // valid; null means there is nothing to report at match level. allowDraw carries the toggle
    // through.
    val validation: ScoreValidator.Result? =
        if (firstRowError != null || validRows.isEmpty()) null
        else ScoreValidator.validateMatch(
            sport = sport,
            matchFormat = matchFormat,
            sets = validRows.map { it.modelScore },
            squashScoring = clubSquashScoring,
            badmintonScoring = badmintonScoring,
            allowDraw = isDraw,
        )

    // All three conditions must hold; whether a tied set count can be submitted depends on
    // validateMatch and the allowDraw flag.
    val canSubmit = firstRowError == null &&
        validRows.isNotEmpty() &&
        validation is ScoreValidator.Result.Valid

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Leaves the screen through onBack without saving any entered scores.
        TextButton(onClick = onBack) { Text(text = "←") }
        PageTitle(text = tr("record_result_title"), accent = accent)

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

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each row writes back by index, so the state list sees an element replacement and the
            // screen recomposes with fresh row statuses.
            sets.forEachIndexed { idx, entry ->
                SetRow(
                    setNumber = idx + 1,
                    entry = entry,
                    onEntryChange = { sets[idx] = it },
                    p1Label = actorLabel,
                    p2Label = opponentLabel,
                    showTiebreak = usesTiebreak,
                    status = rowStatuses[idx],
                )
            }
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        if (drawEligible) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    Text(
                        text = tr("record_result_draw_toggle_title"),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = tr("record_result_draw_toggle_desc"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // Toggling clears submitError so an earlier failure message does not sit beside a
                // changed result; the switch is disabled while a submission is in flight.
                Switch(
                    checked = isDraw,
                    onCheckedChange = { isDraw = it; submitError = null },
                    enabled = !isSubmitting,
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        }

        // Only the reason of the first invalid row is passed, and matchError is set only when
        // validateMatch returned Invalid.
        WinnerStatusLine(
            derivedWinner = derivedWinner,
            myAlias = actorLabel,
            theirAlias = opponentLabel,
            rowError = firstRowError?.reason,
            matchError = (validation as? ScoreValidator.Result.Invalid)?.reason,
        )

        // Shows the error from the latest submission attempt, written through submitErrorState.
        submitError?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
        }

        // isSubmitting is set before the coroutine starts, so the button disables at once; rows
        // are converted with the viewer-side flag because entries hold the actor's score first.
        Button(
            onClick = {
                isSubmitting = true
                submitError = null
                val scores = validRows.map { row -> row.toWire(viewerIsP1OrTeam1) }
                val derivedWinnerPlayerId: String? = when {
                    // Singles report a winner player id and doubles a team number, never both;
                    // Draw and NotYet leave both null.
                    match.isDoubles() -> null // doubles path uses winningTeam
                    derivedWinner == DerivedWinner.Actor -> actorPlayerId
                    derivedWinner == DerivedWinner.Opponent -> opponentPlayerId
                    else -> null // Draw or NotYet
                }
                val winningTeam: Int? = if (match.isDoubles()) {
                    when (derivedWinner) {
                        // Team numbers follow the viewer's side: a viewer on team 2 who wins
                        // reports winningTeam 2, and a loss reports 1.
                        DerivedWinner.Actor -> if (viewerIsP1OrTeam1) 1 else 2
                        DerivedWinner.Opponent -> if (viewerIsP1OrTeam1) 2 else 1
                        else -> null
                    }
                } else null
                scope.launch {
                    // Receives the state holders rather than their values so it can reset
                    // isSubmitting and set submitError after the request completes.
                    submitRecordedResult(
                        api, clubId, match, scores, derivedWinnerPlayerId, winningTeam, onSubmitted,
                        locale, submitErrorState, isSubmittingState,
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSubmitting && canSubmit,
        ) {
            // Spinner shown beside the label only while a submission is in flight.
            if (isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            // The submitting label takes precedence; otherwise a derived Draw gets its own
            // wording.
            val submitLabel = if (isSubmitting) tr("record_result_submitting")
            else if (derivedWinner == DerivedWinner.Draw) tr("record_result_submit_draw")
            else tr("record_result_submit")
            Text(text = submitLabel)
        }

        Text(
            text = tr("record_result_footer"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Draws one set as a bordered card with two score fields, tiebreak fields when the score calls for
 * them, and the row's error text; the border turns to the error color when the status is Invalid,
 * and every edit reaches the caller through onEntryChange as a modified copy of the entry.
 */
@Composable
fun SetRow(
    setNumber: Int,
    entry: SetEntry,
    onEntryChange: (SetEntry) -> Unit,
    p1Label: String,
    p2Label: String,
    showTiebreak: Boolean,
    status: RowStatus,
) {
    val borderColor = when (status) {
        is RowStatus.Invalid -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.outlineVariant
    }
    // Tiebreak fields appear only for sports with set tiebreaks and only when the typed score is
    // exactly 7-6 or 6-7.
    val tiebreakTrigger = showTiebreak &&
        ((entry.p1 == "7" && entry.p2 == "6") || (entry.p1 == "6" && entry.p2 == "7"))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = tr("record_result_set_heading", setNumber),
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ScoreField(
                value = entry.p1,
                onValueChange = { onEntryChange(entry.copy(p1 = it)) },
                label = p1Label,
                modifier = Modifier.weight(1f),
            )
            ScoreField(
                value = entry.p2,
                onValueChange = { onEntryChange(entry.copy(p2 = it)) },
                label = p2Label,
                modifier = Modifier.weight(1f),
            )
        }
        // When the tiebreak condition clears, blank the tiebreak fields so
        // stale values do not survive into the submission.
        LaunchedEffect(tiebreakTrigger, entry.tb1, entry.tb2) {
            // The effect reruns when the trigger or either tiebreak value changes; after blanking,
            // both fields are empty, so the condition fails and it does not fire again.
            if (!tiebreakTrigger && (entry.tb1.isNotEmpty() || entry.tb2.isNotEmpty())) {
                onEntryChange(entry.copy(tb1 = "", tb2 = ""))
            }
        }
        if (tiebreakTrigger) {
            Text(
                text = tr("record_result_tiebreak_label"),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ScoreField(
                    value = entry.tb1,
                    onValueChange = { onEntryChange(entry.copy(tb1 = it)) },
                    label = p1Label,
                    modifier = Modifier.weight(1f),
                )
                ScoreField(
                    value = entry.tb2,
                    onValueChange = { onEntryChange(entry.copy(tb2 = it)) },
                    label = p2Label,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // Repeats the row-level reason under the fields, while the status line shows only a
        // generic prompt.
        if (status is RowStatus.Invalid) {
            Text(
                text = status.reason,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Single numeric input used for both set scores and tiebreak scores; it shows the side label and
 * opens the number keyboard.
 */
@Composable
private fun ScoreField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Pasting "1a23" yields "12": non-digits are removed first, then the text is cut to two
    // characters.
    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            // Digits only, at most two.
            onValueChange(newValue.filter { it.isDigit() }.take(2))
        },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = modifier,
    )
}

/**
 * Picks one status message by priority: any row error, then a match error, then the derived
 * winner; errors use the error color and results use the primary color.
 */
@Composable
fun WinnerStatusLine(
    derivedWinner: DerivedWinner,
    myAlias: String,
    theirAlias: String,
    rowError: String?,
    matchError: String?,
) {
    val (text, color) = when {
        rowError != null -> tr("record_result_fix_row") to MaterialTheme.colorScheme.error
        matchError != null -> matchError to MaterialTheme.colorScheme.error
        // NotYet means no valid set has been entered yet, so the user is prompted to enter scores.
        derivedWinner == DerivedWinner.NotYet -> tr("record_result_enter_scores") to MaterialTheme.colorScheme.onSurfaceVariant
        derivedWinner == DerivedWinner.Actor -> tr("record_result_winner", myAlias) to MaterialTheme.colorScheme.primary
        derivedWinner == DerivedWinner.Opponent -> tr("record_result_winner", theirAlias) to MaterialTheme.colorScheme.primary
        derivedWinner == DerivedWinner.Draw -> tr("record_result_draw") to MaterialTheme.colorScheme.primary
        else -> "" to MaterialTheme.colorScheme.onSurfaceVariant
    }
    Text(
        text = text,
        color = color,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Classifies one set entry without side effects: Empty when blank, Invalid with a localized
 * message naming the set, or Valid carrying the parsed scores. Checks run in order: blank, both
 * primaries filled, numeric parse, then the sport rules in validateSet.
 */
fun computeRowStatus(
    entry: SetEntry,
    setNumber: Int,
    sport: Sport,
    matchFormat: MatchFormat,
    squashScoring: SquashScoring,
    badmintonScoring: BadmintonScoring,
    localeTag: String?,
): RowStatus {
    // A blank row is Empty rather than Invalid, so unused trailing sets do not block submission.
    if (entry.isBlank()) return RowStatus.Empty
    if (!entry.bothPrimariesFilled()) {
        return RowStatus.Invalid(translate(localeTag, "row_error_both_scores", setNumber))
    }
    // Guards parsing even though ScoreField already strips non-digits.
    val p1 = entry.p1.toIntOrNull()
    val p2 = entry.p2.toIntOrNull()
    if (p1 == null || p2 == null) {
        return RowStatus.Invalid(translate(localeTag, "row_error_whole_numbers", setNumber))
    }
    // Tiebreak values are parsed but are not part of the score sent to validateSet.
    val tb1 = entry.tb1.toTiebreakOrNull()
    val tb2 = entry.tb2.toTiebreakOrNull()
    // The model score holds only the set number and the two primary scores.
    val modelScore = SetScore(
        setNumber = setNumber,
        player1 = p1,
        player2 = p2,
    )
    val result = ScoreValidator.validateSet(sport, matchFormat, modelScore, squashScoring, badmintonScoring)
    if (result is ScoreValidator.Result.Invalid) {
        // The sport-specific reason from validateSet is embedded in the localized row message.
        return RowStatus.Invalid(translate(localeTag, "row_error_sport", setNumber, result.reason))
    }
    // With equal scores both actorWon and opponentWon are false, so the set counts for neither
    // side.
    return RowStatus.Valid(
        setNumber = setNumber,
        modelScore = modelScore,
        p1 = p1,
        p2 = p2,
        tb1 = tb1,
        tb2 = tb2,
        actorWon = p1 > p2,
        opponentWon = p2 > p1,
    )
}

/**
 * Blank text gives null; any other text that does not parse as an integer also gives null.
 */
private fun String.toTiebreakOrNull(): Int? = if (isBlank()) null else toIntOrNull()

/**
 * Maps a format to its number of set rows, for example BEST_OF_7 to 7 and PRO_SET to 1.
 */
fun maxSetsFor(matchFormat: MatchFormat): Int = when (matchFormat) {
    MatchFormat.SINGLE_SET, MatchFormat.PRO_SET -> 1
    MatchFormat.BEST_OF_3, MatchFormat.SHORT_SETS -> 3
    MatchFormat.BEST_OF_5 -> 5
    MatchFormat.BEST_OF_7 -> 7
    // CUSTOM gets five set slots.
    MatchFormat.CUSTOM -> 5
}

@Composable
fun String.prettyFormat(): String = when (uppercase()) {
    "BEST_OF_3" -> tr("match_format_best_of_3")
    "BEST_OF_5" -> tr("match_format_best_of_5")
    "BEST_OF_7" -> tr("match_format_best_of_7")
    "PRO_SET" -> tr("match_format_pro_set")
    "SINGLE_SET" -> tr("match_format_single_set")
    "CUSTOM" -> tr("match_format_custom")
    "SHORT_SETS" -> tr("match_format_short_sets")
    else -> this
}
