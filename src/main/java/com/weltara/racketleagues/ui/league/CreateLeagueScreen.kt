/*
 * Builds a scrollable league-creation form whose inputs each live in their own Compose state
 * inside CreateLeagueScreen. Flags such as endBeforeStart and canSubmit are derived from that
 * state on every recomposition. Each input handler writes its own value and clears the shared
 * error message, so a stale error disappears as soon as the user edits anything. The doubles
 * selectors appear in a cascade: discipline gates pairing mode, fixed pairs gate the
 * partner-change policy, and the BOTH_AGREE policy gates the refusal outcome. Pressing submit sets
 * submitting, which disables every control, and launches submitLeague in the screen's coroutine
 * scope with the collected values and mutable state holders.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.availableMatchFormats
import com.weltara.racketleagues.model.defaultMatchFormat
import com.weltara.racketleagues.model.usesBadmintonScoring
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.DateTimePickerField
import com.weltara.racketleagues.ui.common.ExpandableSection
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.SportTileRow
import com.weltara.racketleagues.ui.common.description
import com.weltara.racketleagues.ui.common.label
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.match.ukDateToIso
import kotlinx.coroutines.launch

/**
 * Screen for creating a league.
 *
 * Collects the sport, league name, season, start/end dates, match scoring,
 * players per box, number of rounds and the doubles configuration, then submits
 * the league through [api]. The submit button stays disabled until the
 * required fields are valid and the end date is not before the start date.
 */
@Composable
fun CreateLeagueScreen(
    api: RacketLeaguesApi,
    clubId: String,
    /** Sports offered as tiles; the first one is preselected. */
    eligibleSports: List<Sport>,
    accent: Color,
    onLeagueCreated: () -> Unit,
    onBack: () -> Unit,
) {
    // Form values use rememberSaveable, so they survive rotation and process recreation; the text
    // fields start empty, so the submit button starts disabled.
    val name = rememberSaveable { mutableStateOf("") }
    val shortName = rememberSaveable { mutableStateOf("") }
    val startDate = rememberSaveable { mutableStateOf("") }
    val endDate = rememberSaveable { mutableStateOf("") }
    // This is null only when eligibleSports is empty; then canSubmit stays false and the scoring
    // section asks the user to pick a sport.
    val sport = rememberSaveable { mutableStateOf(eligibleSports.firstOrNull()) }
    // The initial value is computed once from the preselected sport, falling back to BEST_OF_3
    // when there is no sport or it has no default format; later sport changes update it in
    // SportTileRow's onSelect.
    val format = rememberSaveable { mutableStateOf(sport.value?.defaultMatchFormat() ?: MatchFormat.BEST_OF_3) }
    val scoring = rememberSaveable { mutableStateOf(BadmintonScoring.TO_21) }
    // The section starts collapsed, and only the section header toggles it; changing sport leaves
    // it open or closed as it was.
    val scoringExpanded = rememberSaveable { mutableStateOf(false) }
    // The default of 6 is offered in every case except rotating pairs, where the LaunchedEffect
    // further down replaces it with 4.
    val playersPerBox = rememberSaveable { mutableStateOf(6) }
    // This holds the raw text of the rounds field, which the field's handler limits to at most two
    // digits.
    val maxPlayers = rememberSaveable { mutableStateOf("1") }
    // This parsed count is used both for validation and for submission. Empty text or "0" gives
    // null and blocks submit, so the accepted range is 1 to 99; for example "07" parses to 7.
    val maxPlayerCount = maxPlayers.value.toIntOrNull()?.takeIf { it >= 1 }
    // Doubles configuration. The selectors below only render when Doubles
    // is selected; singles leagues keep these defaults.
    val discipline = rememberSaveable { mutableStateOf("SINGLES") }
    // The doubles settings are stored as wire strings and keep their last values while their
    // selectors are hidden, because hiding a selector never resets its state.
    val pairingMode = rememberSaveable { mutableStateOf("FIXED_PAIR") }
    val partnerChangePolicy = rememberSaveable { mutableStateOf("NOT_ALLOWED") }
    val refusalOutcome = rememberSaveable { mutableStateOf("DISSOLVE") }
    val lateEntryAllowed = rememberSaveable { mutableStateOf(true) }
    val teamNaming = rememberSaveable { mutableStateOf("AUTO") }
    // A single message is shared by the whole form; it is shown under the submit button and
    // cleared by every input handler.
    val error = rememberSaveable { mutableStateOf<String?>(null) }
    // Unlike the form fields, this uses plain remember, so it is not restored after recreation and
    // the controls start enabled again.
    val submitting = remember { mutableStateOf(false) }
    // The scope is tied to this composition, so the launched submission is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The locale is read during composition and captured by the submit lambda, so the value from
    // the last recomposition is the one passed to submitLeague.
    val appLocale = LocalAppLocaleState.current.value

    // These flags are recomputed on every recomposition from the current state, so they always
    // match the visible selectors.
    val isDoubles = discipline.value == "DOUBLES"
    val fixedPair = isDoubles && pairingMode.value == "FIXED_PAIR"
    // Both pair flags require DOUBLES. With discipline SINGLES and a leftover pairingMode of
    // ROTATING_PAIR, isRotatingPair is false and a box of 6 stays available.
    val isRotatingPair = isDoubles && pairingMode.value == "ROTATING_PAIR"
    // A blank date becomes null instead of being converted, so an unset date never takes part in
    // the ordering check.
    val startIso = startDate.value.takeIf { it.isNotBlank() }?.let { ukDateToIso(it) }
    val endIso = endDate.value.takeIf { it.isNotBlank() }?.let { ukDateToIso(it) }
    // The converted strings are compared with String ordering, and the flag is true only when both
    // dates are present. It drives both the end-date error text and canSubmit.
    val endBeforeStart = startIso != null && endIso != null && endIso < startIso
    // Name and season are measured after trimming, so " A " counts as length 1 and fails. All six
    // conditions must hold; a true submitting value disables the button, so a second tap cannot
    // launch another submission.
    val canSubmit =
        !submitting.value &&
            sport.value != null &&
            name.value.trim().length >= 2 &&
            shortName.value.trim().length >= 2 &&
            maxPlayerCount != null &&
            !endBeforeStart

    // The whole form scrolls as one column, so the doubles selectors and the submit button stay
    // reachable on short screens.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Back is disabled while submitting, like every other control in the form.
        AccentChip(
            text = "‹ ${tr("common_back")}",
            accent = accent,
            onClick = onBack,
            modifier = Modifier.align(Alignment.Start),
            enabled = !submitting.value,
        )
        PageTitle(tr("create_league_title"), accent = accent)

        Text(
            tr("create_league_sport"),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
        // Picking a tile changes the sport, and it replaces the format only when the new sport has
        // a default format; otherwise the previously chosen format is kept.
        SportTileRow(
            sports = eligibleSports,
            selected = sport.value,
            accent = accent,
            enabled = { !submitting.value },
            onSelect = { tile ->
                sport.value = tile
                tile.defaultMatchFormat()?.let { format.value = it }
                error.value = null
            },
            modifier = Modifier.fillMaxWidth(),
        )

        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it; error.value = null },
            label = { Text(tr("create_league_name_label")) },
            placeholder = { Text(tr("create_league_name_placeholder")) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !submitting.value,
        )

        // The season field writes shortName; like the name, it needs at least two characters after
        // trimming before canSubmit can be true.
        OutlinedTextField(
            value = shortName.value,
            onValueChange = { shortName.value = it; error.value = null },
            label = { Text(tr("create_league_season_label")) },
            placeholder = { Text(tr("create_league_season_placeholder")) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !submitting.value,
        )

        // The picked text is converted by ukDateToIso above, so editing either date recomputes
        // endBeforeStart on the next recomposition.
        DateTimePickerField(
            label = tr("create_league_start_date_label"),
            value = startDate.value,
            onValueChange = { startDate.value = it; error.value = null },
            enabled = !submitting.value,
            placeholder = tr("date_picker_placeholder"),
            modifier = Modifier.fillMaxWidth(),
        )

        // The supporting text switches from the general dates hint to the ordering error while
        // endBeforeStart holds, and isError marks the field at the same time.
        DateTimePickerField(
            label = tr("create_league_end_date_label"),
            value = endDate.value,
            onValueChange = { endDate.value = it; error.value = null },
            enabled = !submitting.value,
            placeholder = tr("date_picker_placeholder"),
            isError = endBeforeStart,
            supportingText = if (endBeforeStart) {
                tr("create_league_end_before_start")
            } else {
                tr("create_league_dates_hint")
            },
            modifier = Modifier.fillMaxWidth(),
        )

        val currentSport = sport.value
        // Branch order matters here: SQUASH is checked before usesBadmintonScoring, so squash
        // always gets the club note. Badminton-scored sports show the format label together with
        // the target of the chosen scoring, such as the TO_21 default, and other sports show only
        // the format label.
        val scoringSubtitle =
            when {
                currentSport == null -> tr("create_league_scoring_pick_sport_first")
                currentSport == Sport.SQUASH -> tr("create_league_scoring_squash_club")
                currentSport.usesBadmintonScoring ->
                    tr("create_league_scoring_badminton_summary", format.value.label(), scoring.value.target)
                else -> format.value.label()
            }
        ExpandableSection(
            title = tr("create_league_match_scoring"),
            subtitle = scoringSubtitle,
            expanded = scoringExpanded.value,
            onToggle = { scoringExpanded.value = !scoringExpanded.value },
            accent = accent,
        ) {
            // orEmpty turns a null sport into an empty list, so no format chips render before a
            // sport is chosen.
            val formats = currentSport?.availableMatchFormats().orEmpty()
            when {
                // For squash, the note replaces the format chips even when availableMatchFormats
                // returns options.
                currentSport == Sport.SQUASH -> {
                    Text(
                        tr("create_league_squash_scoring_note"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                formats.isNotEmpty() -> {
                    Text(tr("create_league_format_heading"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // There is one full-width chip per format, and the description under the
                        // chips always follows the current selection.
                        formats.forEach { option ->
                            FilterChip(
                                selected = format.value == option,
                                onClick = {
                                    format.value = option
                                    error.value = null
                                },
                                label = { Text(option.label()) },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !submitting.value,
                            )
                        }
                        Text(
                            format.value.description(),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                        )
                    }
                }
            }

            // This block is independent of the when above, so a badminton-scored sport shows both
            // the format chips and these points-per-game chips.
            if (currentSport != null && currentSport.usesBadmintonScoring) {
                HorizontalDivider(Modifier.padding(vertical = 2.dp))
                Text(tr("create_league_points_per_game"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Every BadmintonScoring entry is offered, and the description under the chips
                    // follows the selected one.
                    BadmintonScoring.entries.forEach { option ->
                        FilterChip(
                            selected = scoring.value == option,
                            onClick = {
                                scoring.value = option
                                error.value = null
                            },
                            label = { Text(option.label()) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !submitting.value,
                        )
                    }
                    Text(
                        scoring.value.description(),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    )
                }
            }
            // The table-tennis note is rendered after any format chips, inside the same expandable
            // section.
            if (currentSport == Sport.TABLE_TENNIS) {
                Text(
                    tr("create_league_tt_note"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        Text(
            tr("create_league_players_per_box"),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
        // Rotating pairs get the options 4 and 8, and every other case gets 4, 6 and 8.
        val boxSizeOptions =
            if (isRotatingPair) {
                listOf(4, 8)
            } else {
                listOf(4, 6, 8)
            }
        // Rotating pairs don't offer a box of 6; fall back to 4 when switching.
        LaunchedEffect(isRotatingPair) {
            // The effect is keyed on isRotatingPair, so it runs at first composition and each time
            // the flag flips. Switching into rotating pairs with 6 selected moves the box size to
            // 4, and switching back out does not restore 6.
            if (isRotatingPair && playersPerBox.value !in boxSizeOptions) {
                playersPerBox.value = 4
            }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) splits the row evenly, whether it shows two chips or three.
            boxSizeOptions.forEach { size ->
                FilterChip(
                    selected = playersPerBox.value == size,
                    onClick = {
                        playersPerBox.value = size
                        error.value = null
                    },
                    label = { Text(tr("create_league_box_size_option", size)) },
                    modifier = Modifier.weight(1f),
                    enabled = !submitting.value,
                )
            }
        }

        // The handler strips non-digits and keeps only the first two characters, so pasting "1a23"
        // stores "12". The parsed value reaches submitLeague as maxPlayerCount.
        OutlinedTextField(
            value = maxPlayers.value,
            onValueChange = { raw ->
                maxPlayers.value = raw.filter { it.isDigit() }.take(2)
                error.value = null
            },
            label = { Text(tr("create_league_rounds_total")) },
            supportingText = { Text(tr("create_league_rounds_hint")) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !submitting.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )

        // Doubles configuration
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        // Choosing SINGLES hides the selectors below, but their values stay as they were and are
        // still passed to submitLeague.
        DoublesConfigChipRow(
            label = tr("create_league_format"),
            options = listOf(
                "SINGLES" to disciplineLabel("SINGLES"),
                "DOUBLES" to disciplineLabel("DOUBLES"),
            ),
            selectedWire = discipline.value,
            description = disciplineDescription(discipline.value),
            accent = accent,
            enabled = !submitting.value,
        ) { discipline.value = it; error.value = null }
        if (isDoubles) {
            // Pairing mode decides which of the fixed-pair policy and the rotating-pair note are
            // shown, and it also limits the box size options.
            DoublesConfigChipRow(
                label = tr("create_league_pairing_mode"),
                options = listOf(
                    "FIXED_PAIR" to pairingModeLabel("FIXED_PAIR"),
                    "ROTATING_PAIR" to pairingModeLabel("ROTATING_PAIR"),
                ),
                selectedWire = pairingMode.value,
                description = pairingModeDescription(pairingMode.value),
                accent = accent,
                enabled = !submitting.value,
            ) { pairingMode.value = it; error.value = null }
        }
        if (fixedPair) {
            // The three policy options are laid out as a column rather than a row.
            DoublesConfigChipColumn(
                label = tr("create_league_partner_changes"),
                options = listOf(
                    "NOT_ALLOWED" to partnerChangePolicyLabel("NOT_ALLOWED"),
                    "BOTH_AGREE" to partnerChangePolicyLabel("BOTH_AGREE"),
                    "ADMIN_ONLY" to partnerChangePolicyLabel("ADMIN_ONLY"),
                ),
                selectedWire = partnerChangePolicy.value,
                description = partnerChangePolicyDescription(partnerChangePolicy.value),
                accent = accent,
                enabled = !submitting.value,
            ) { partnerChangePolicy.value = it; error.value = null }
            // The refusal outcome is asked for only when both partners must agree to a change.
            if (partnerChangePolicy.value == "BOTH_AGREE") {
                DoublesConfigChipRow(
                    label = tr("create_league_refusal_label"),
                    options = listOf(
                        "DISSOLVE" to refusalOutcomeLabel("DISSOLVE"),
                        "WITHDRAW" to refusalOutcomeLabel("WITHDRAW"),
                    ),
                    selectedWire = refusalOutcome.value,
                    description = refusalOutcomeDescription(refusalOutcome.value),
                    accent = accent,
                    enabled = !submitting.value,
                ) { refusalOutcome.value = it; error.value = null }
            }
        }
        // Team naming and late entry apply to both fixed and rotating doubles, so they are gated
        // only on isDoubles.
        if (isDoubles) {
            DoublesConfigChipRow(
                label = tr("create_league_team_names"),
                options = listOf(
                    "AUTO" to teamNamingLabel("AUTO"),
                    "CUSTOM" to teamNamingLabel("CUSTOM"),
                ),
                selectedWire = teamNaming.value,
                description = teamNamingDescription(teamNaming.value),
                accent = accent,
                enabled = !submitting.value,
            ) { teamNaming.value = it; error.value = null }

            // The switch handler writes the new checked value and clears the error like the chip
            // handlers do.
            DoublesConfigSwitchRow(
                label = tr("create_league_late_entry"),
                description = tr("create_league_late_entry_desc"),
                checked = lateEntryAllowed.value,
                enabled = !submitting.value,
            ) { v -> lateEntryAllowed.value = v; error.value = null }
        }
        // The note is shown in addition to the team-name and late-entry settings, which are also
        // visible for rotating pairs.
        if (isRotatingPair) {
            Text(
                tr("create_league_rotating_doubles_note"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
            )
        }

        HorizontalDivider(Modifier.padding(vertical = 4.dp))

        // Submit
        Button(
            onClick = {
                val selectedSport = sport.value ?: return@Button
                submitting.value = true
                error.value = null
                scope.launch {
                    // The sport is re-read as non-null, and submitting is set to true before
                    // launch, so the button disables on the very next recomposition. Derived
                    // values such as startIso and maxPlayerCount are captured as they were at the
                    // last recomposition, while the MutableState holders are passed so
                    // submitLeague can read their current values and write error and submitting.
                    submitLeague(
                        api, clubId, selectedSport, maxPlayerCount, isDoubles, startIso, endIso,
                        onLeagueCreated, appLocale, name, shortName, playersPerBox, format, scoring,
                        discipline, pairingMode, partnerChangePolicy, fixedPair, refusalOutcome,
                        lateEntryAllowed, teamNaming, error, submitting,
                    )
                }
            },
            enabled = canSubmit,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The spinner sits before the label inside the button, and both depend on the same
            // submitting flag.
            if (submitting.value) {
                CircularProgressIndicator(modifier = Modifier.padding(end = 8.dp), strokeWidth = 2.dp)
            }
            // The label and spinner both follow submitting.
            Text(if (submitting.value) tr("create_league_submit_busy") else tr("create_league_submit"))
        }

        // The message appears below the button and disappears on any edit, because every input
        // handler sets error to null.
        error.value?.let { msg ->
            Text(
                msg,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}
