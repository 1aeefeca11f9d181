/*
 * Shows the edit form for an existing league, seeded from the given League, plus a danger zone for
 * deleting it. Each editable field lives in its own saveable state keyed by the league id. On
 * every recomposition the current values are trimmed and converted into ISO dates, and those
 * derived values decide whether saving is allowed. Save and delete each start a coroutine in the
 * composition's scope. Each passes the callback the MutableState holders themselves, not their
 * current values, so the callback can read the latest edits and write the busy and error flags
 * that this screen displays.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.availableMatchFormats
import com.weltara.racketleagues.model.usesBadmintonScoring
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.DateTimePickerField
import com.weltara.racketleagues.ui.common.ExpandableSection
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.asBadmintonScoringOrDefault
import com.weltara.racketleagues.ui.common.asMatchFormatOrDefault
import com.weltara.racketleagues.ui.common.description
import com.weltara.racketleagues.ui.common.label
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.match.isoToUkDate
import com.weltara.racketleagues.ui.match.ukDateToIso

import kotlinx.coroutines.launch

/**
 * Edit form for an existing league, pre-filled from the loaded [League], with a danger zone
 * for deleting the league.
 */
@Composable
fun LeagueSettingsScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    accent: Color,
    onSaved: () -> Unit,
    onDeleted: () -> Unit,
    onBack: () -> Unit,
) {
    // The sport is treated as nullable from here on: the subtitle has a dedicated branch for a
    // null sport, and the format list falls back to empty. An unrecognised wire value therefore
    // hides every sport-specific control instead of failing.
    val sport = Sport.fromWire(league.sport)
    val isSquash = sport == Sport.SQUASH

    // Keying rememberSaveable on the league id makes the saved value be dropped and re-seeded from
    // the new league whenever a different league is passed in. For the same league, edits survive
    // recomposition and configuration changes.
    var nameText by rememberSaveable(league.leagueId) { mutableStateOf(league.name) }
    var seasonText by rememberSaveable(league.leagueId) { mutableStateOf(league.season) }
    var startDate by rememberSaveable(league.leagueId) {
        // Stored dates are shown in UK format for the picker, and a missing date becomes an empty
        // string. Further down, an empty string is read as no date.
        mutableStateOf(league.startDate?.let(::isoToUkDate).orEmpty())
    }
    var endDate by rememberSaveable(league.leagueId) {
        mutableStateOf(league.endDate?.let(::isoToUkDate).orEmpty())
    }
    // The State object is kept alongside the delegated var because saveLeagueSettings is handed
    // the holder, while the UI reads and writes through the var. The same pattern repeats for
    // every field the save call needs.
    val matchFormatState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.matchFormat.asMatchFormatOrDefault())
    }
    var matchFormat by matchFormatState
    val badmintonScoringState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.badmintonScoring.asBadmintonScoringOrDefault())
    }
    var badmintonScoring by badmintonScoringState
    // The scoring section starts collapsed. Because this flag is keyed on the league, switching
    // leagues collapses it again.
    var formatExpanded by rememberSaveable(league.leagueId) { mutableStateOf(false) }
    val formatDescriptionState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.formatDescription ?: "")
    }
    var formatDescription by formatDescriptionState
    val rulesTextState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.rulesText ?: "")
    }
    var rulesText by rulesTextState
    // This status check is taken from the loaded league, not from any edit. It is the only thing
    // that decides whether the partner-change and refusal chips can be changed.
    val isSetupStatus = league.status == "SETUP"
    val partnerChangePolicyState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.partnerChangePolicy)
    }
    var partnerChangePolicy by partnerChangePolicyState
    val refusalOutcomeState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.refusalOutcome)
    }
    var refusalOutcome by refusalOutcomeState
    val lateEntryState = rememberSaveable(league.leagueId) {
        // The stored flag is numeric, and only exactly 1 counts as enabled. Any other value,
        // including 0 or 2, starts the switch off.
        mutableStateOf(league.allowLateEntry == 1)
    }
    var lateEntry by lateEntryState
    val teamNamingState = rememberSaveable(league.leagueId) {
        mutableStateOf(league.teamNaming)
    }
    var teamNaming by teamNamingState
    // The busy flag uses plain remember, so it is not saved across recreation and always comes
    // back as false. While it is true, every editor is disabled and so is the save chip, through
    // canSave.
    val savingState = remember { mutableStateOf(false) }
    var saving by savingState
    // Unlike the field states, the save error is saveable but not keyed on the league id.
    val saveErrorState = rememberSaveable { mutableStateOf<String?>(null) }
    var saveError by saveErrorState
    // The dialog visibility, delete error and deleting flag are all plain remember state. None of
    // them is restored after the screen is recreated.
    val showDeleteDialogState = remember { mutableStateOf(false) }
    var showDeleteDialog by showDeleteDialogState
    val deleteErrorState = remember { mutableStateOf<String?>(null) }
    var deleteError by deleteErrorState
    val deletingState = remember { mutableStateOf(false) }
    var deleting by deletingState
    val scope = rememberCoroutineScope()
    // The same language value gives the fallback text for both the update and the delete errors.
    val uiLanguage = LocalAppLocaleState.current.value

    // The trimmed values are used both for validation and as the values sent on save, so
    // surrounding whitespace never reaches the save call. For example, a name of " A " trims to
    // "A", which has length 1 and fails the two-character minimum.
    val trimmedName = nameText.trim()
    val trimmedSeasonName = seasonText.trim()

    // Blank date fields mean "no date".
    val startIso = startDate.takeIf { it.isNotBlank() }?.let(::ukDateToIso)
    // The dates are compared as strings, which orders ISO-style dates chronologically when both
    // share the same layout.
    val endIso = endDate.takeIf { it.isNotBlank() }?.let(::ukDateToIso)
    // The range is checked only when both ends are present. If either date is blank, the pair is
    // accepted.
    val datesInvalid = startIso != null && endIso != null && endIso < startIso
    // Every rule must hold at once: not already saving, a name and a season name of at least two
    // characters after trimming, and an end date not before the start date. Fields outside these
    // rules, such as the notes, never block saving.
    val canSave =
        !saving &&
            trimmedName.length >= 2 &&
            trimmedSeasonName.length >= 2 &&
            !datesInvalid

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The back chip is always enabled, even while a save or delete is in progress.
        AccentChip(
            text = "‹ " + tr("common_back"),
            accent = accent,
            onClick = onBack,
        )
        PageTitle(text = tr("league_settings_title"), accent = accent)
        Text(
            text = tr("league_settings_intro"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // Every editor on this form clears saveError on change, so a stale failure message
        // disappears as soon as the user edits anything. Every editor is also disabled while
        // saving is true.
        OutlinedTextField(
            value = nameText,
            onValueChange = {
                nameText = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !saving,
            label = { Text(tr("create_league_name_label")) },
        )
        OutlinedTextField(
            value = seasonText,
            onValueChange = {
                seasonText = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !saving,
            label = { Text(tr("create_league_season_label")) },
        )
        DateTimePickerField(
            label = tr("create_league_start_date_label"),
            value = startDate,
            onValueChange = {
                startDate = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving,
            placeholder = tr("date_picker_placeholder"),
        )
        // The end-date field reuses datesInvalid for both its error outline and its supporting
        // text. The field shows a hint when the range is valid and the end-before-start message
        // when it is not.
        DateTimePickerField(
            label = tr("create_league_end_date_label"),
            value = endDate,
            onValueChange = {
                endDate = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving,
            isError = datesInvalid,
            supportingText =
                if (datesInvalid) {
                    tr("create_league_end_before_start")
                } else {
                    tr("create_league_dates_hint")
                },
            placeholder = tr("date_picker_placeholder"),
        )

        // The branch order matters. Null is checked first, which smart-casts sport to non-null for
        // the later branches. Squash is checked before the badminton-scoring flag, so squash
        // always gets its fixed club text. Only sports that use badminton scoring include the
        // points target next to the format label.
        val formatSubtitle: String =
            when {
                sport == null -> tr("league_settings_unknown_sport")
                isSquash -> tr("create_league_scoring_squash_club")
                sport.usesBadmintonScoring ->
                    tr(
                        "create_league_scoring_badminton_summary",
                        matchFormat.label(),
                        badmintonScoring.target,
                    )
                else -> matchFormat.label()
            }

        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        // Toggling only flips the local flag. It does not check saving, so the section can still
        // be opened or closed during a save.
        ExpandableSection(
            title = tr("create_league_match_scoring"),
            subtitle = formatSubtitle,
            expanded = formatExpanded,
            onToggle = {
                formatExpanded = !formatExpanded
            },
            accent = accent,
        ) {
            // With a null sport this list is empty, so the when falls through to the empty branch
            // and no format chips are shown.
            val formats = sport?.availableMatchFormats().orEmpty()

            when {
                // For squash, only the note is shown, whatever formats the sport lists. The
                // matchFormat state keeps its seeded value and is still passed to the save call.
                isSquash -> {
                    Text(
                        text = tr("create_league_squash_scoring_note"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                formats.isNotEmpty() -> {
                    Text(
                        text = tr("create_league_format_heading"),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Each available format gets one full-width chip, and the selected chip is
                        // the one equal to the current matchFormat. Below the chips, a single
                        // description line follows the current selection.
                        formats.forEach { option ->
                            FilterChip(
                                selected = matchFormat == option,
                                onClick = {
                                    matchFormat = option
                                    saveError = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !saving,
                                label = {
                                    Text(option.label())
                                },
                                colors =
                                    FilterChipDefaults.filterChipColors(
                                        selectedContainerColor = accent.copy(alpha = 0.12f),
                                        selectedLabelColor = accent,
                                    ),
                            )
                        }
                        Text(
                            text = matchFormat.description(),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(top = 2.dp, start = 4.dp),
                        )
                    }
                }
                else -> {}
            }

            // This block is independent of the format when above, so a badminton-scoring sport
            // shows both the format chips and these points chips.
            if (sport?.usesBadmintonScoring == true) {
                HorizontalDivider(Modifier.padding(vertical = 2.dp))
                Text(
                    text = tr("create_league_points_per_game"),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Every BadmintonScoring entry is offered, not a per-sport subset, and the
                    // description line below follows the current choice.
                    BadmintonScoring.entries.forEach { option ->
                        FilterChip(
                            selected = badmintonScoring == option,
                            onClick = {
                                badmintonScoring = option
                                saveError = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !saving,
                            label = {
                                Text(option.label())
                            },
                            colors =
                                FilterChipDefaults.filterChipColors(
                                    selectedContainerColor = accent.copy(alpha = 0.12f),
                                    selectedLabelColor = accent,
                                ),
                        )
                    }
                    Text(
                        text = badmintonScoring.description(),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = 2.dp, start = 4.dp),
                    )
                }
            }

            // This note is added after whatever the format block rendered, and only for table
            // tennis.
            if (sport == Sport.TABLE_TENNIS) {
                Text(
                    text = tr("create_league_tt_note"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        // The free-text notes start from the stored value, with null shown as empty. They are not
        // trimmed or validated here, and they never affect canSave.
        OutlinedTextField(
            value = formatDescription,
            onValueChange = {
                formatDescription = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            minLines = 2,
            enabled = !saving,
            label = { Text(tr("league_settings_format_notes_label")) },
            placeholder = { Text(tr("league_settings_format_notes_placeholder")) },
        )
        OutlinedTextField(
            value = rulesText,
            onValueChange = {
                rulesText = it
                saveError = null
            },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            enabled = !saving,
            label = { Text(tr("league_settings_house_rules_label")) },
            placeholder = { Text(tr("league_settings_house_rules_placeholder")) },
        )

        // The doubles settings appear only for doubles leagues. The pairing mode is shown as
        // read-only text and has no editor on this screen.
        if (league.isDoubles) {
            HorizontalDivider(Modifier.padding(vertical = 4.dp))
            Text(
                text = tr("league_settings_doubles_setup"),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text =
                    tr(
                        "league_settings_doubles_locked",
                        pairingModeLabel(league.pairingMode),
                    ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The partner-change policy applies only to fixed-pair leagues. Outside SETUP status
            // its chips are disabled and the explanation is replaced by a locked hint, but the
            // current stored choice still shows as selected.
            if (league.isFixedPair) {
                DoublesConfigChipColumn(
                    label = tr("create_league_partner_changes"),
                    options =
                        listOf(
                            "NOT_ALLOWED" to partnerChangePolicyLabel("NOT_ALLOWED"),
                            "BOTH_AGREE" to partnerChangePolicyLabel("BOTH_AGREE"),
                            "ADMIN_ONLY" to partnerChangePolicyLabel("ADMIN_ONLY"),
                        ),
                    selectedWire = partnerChangePolicy,
                    onSelected = {
                        partnerChangePolicy = it
                        saveError = null
                    },
                    enabled = isSetupStatus && !saving,
                    description =
                        if (isSetupStatus) {
                            partnerChangePolicyDescription(partnerChangePolicy)
                        } else {
                            tr("league_settings_policy_locked_hint")
                        },
                    accent = accent,
                )
                // The visibility test reads the edited policy, not the stored one. Switching away
                // from BOTH_AGREE hides the refusal chips but leaves refusalOutcome unchanged, and
                // it is still passed to the save call.
                if (partnerChangePolicy == "BOTH_AGREE") {
                    DoublesConfigChipRow(
                        label = tr("create_league_refusal_label"),
                        options =
                            listOf(
                                "DISSOLVE" to refusalOutcomeLabel("DISSOLVE"),
                                "WITHDRAW" to refusalOutcomeLabel("WITHDRAW"),
                            ),
                        selectedWire = refusalOutcome,
                        onSelected = {
                            refusalOutcome = it
                            saveError = null
                        },
                        enabled = isSetupStatus && !saving,
                        description = refusalOutcomeDescription(refusalOutcome),
                        accent = accent,
                    )
                }
            }
            // Team naming and late entry are not gated on status, only on saving, so they stay
            // editable after the league leaves SETUP.
            DoublesConfigChipRow(
                label = tr("create_league_team_names"),
                options =
                    listOf(
                        "AUTO" to teamNamingLabel("AUTO"),
                        "CUSTOM" to teamNamingLabel("CUSTOM"),
                    ),
                selectedWire = teamNaming,
                onSelected = {
                    teamNaming = it
                    saveError = null
                },
                enabled = !saving,
                description = teamNamingDescription(teamNaming),
                accent = accent,
            )
            DoublesConfigSwitchRow(
                label = tr("create_league_late_entry"),
                description = tr("create_league_late_entry_desc"),
                checked = lateEntry,
                enabled = !saving,
                onCheckedChange = {
                    lateEntry = it
                    saveError = null
                },
            )
        }

        // The saving flag is set and the old error cleared before the coroutine starts. The next
        // recomposition then disables the chip, through canSave, and all the editors, and it also
        // switches the label to the busy text.
        AccentChip(
            text =
                if (saving) tr("league_settings_save_busy") else tr("league_settings_save"),
            accent = accent,
            onClick = {
                saving = true
                saveError = null
                scope.launch {
                    // The trimmed names, ISO dates, sport and status flag are captured as values
                    // from the composition in which the tap happened. The remaining fields and the
                    // saveError and saving flags are passed as State holders. The coroutine runs
                    // in rememberCoroutineScope, so it is cancelled if this screen leaves the
                    // composition.
                    saveLeagueSettings(
                        league, startIso, endIso, trimmedName, trimmedSeasonName, isSquash, sport,
                        api, clubId, onSaved, uiLanguage, lateEntryState, matchFormatState,
                        badmintonScoringState, formatDescriptionState, rulesTextState,
                        partnerChangePolicyState, isSetupStatus, refusalOutcomeState,
                        teamNamingState, saveErrorState, savingState,
                    )
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = canSave,
        )

        // saveError is shown only when it is non-null. Any edit clears it through the
        // onValueChange handlers above, and starting a new save clears it as well.
        if (saveError != null) {
            Text(
                text = saveError.orEmpty(),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
        }

        HorizontalDivider(Modifier.padding(top = 16.dp, bottom = 4.dp))
        Text(
            text = tr("league_settings_danger_zone"),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.error,
        )
        Text(
            text = tr("league_settings_danger_body"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // This button only opens the confirmation dialog. It is disabled during a save or a
        // delete, so the two operations cannot be started at the same time from this screen.
        TextButton(
            onClick = {
                showDeleteDialog = true
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving && !deleting,
            colors =
                ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.error,
                ),
        ) {
            Text(tr("league_settings_delete_btn"))
        }
    }

    if (showDeleteDialog) {
        // The confirmation dialog is drawn outside the scrolling column, so it does not depend on
        // how far the user has scrolled.
        AlertDialog(
            onDismissRequest = {
                // The dialog stays open while a delete is in flight.
                if (!deleting) {
                    showDeleteDialog = false
                    deleteError = null
                }
            },
            title = {
                Text(
                    tr(
                        "league_settings_delete_confirm_title",
                        league.name,
                    ),
                )
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = tr("league_settings_delete_confirm_body"),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The delete failure message, set by the delete callback through
                    // deleteErrorState, is shown inside the dialog so the user can retry or cancel
                    // without losing the confirmation.
                    deleteError?.let { msg ->
                        Text(
                            text = msg,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        deleteError = null
                        deleting = true
                        scope.launch {
                            // The callback receives the dialog, error and deleting holders, so it
                            // can close the dialog, report a failure or clear the busy flag
                            // without this screen taking part. The same uiLanguage value used by
                            // the save call is passed here.
                            deleteLeagueSettings(
                                api, clubId, league, onDeleted, uiLanguage,
                                showDeleteDialogState, deleteErrorState, deletingState,
                            )
                        }
                    },
                    enabled = !deleting,
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.onError,
                        ),
                ) {
                    // While deleting, a small spinner is drawn before the label. The label's start
                    // padding is added only in that state, so the idle button has no gap.
                    if (deleting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                    Text(
                        if (deleting) {
                            tr("league_settings_delete_busy")
                        } else {
                            tr("league_settings_delete_confirm_btn")
                        },
                        modifier = Modifier.padding(start = if (deleting) 8.dp else 0.dp),
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        deleteError = null
                    },
                    enabled = !deleting,
                ) {
                    // Cancel is disabled while a delete is running, which matches the guard in
                    // onDismissRequest. Either way of closing the dialog also clears the previous
                    // delete error.
                    Text(tr("common_cancel"))
                }
            },
        )
    }
}
