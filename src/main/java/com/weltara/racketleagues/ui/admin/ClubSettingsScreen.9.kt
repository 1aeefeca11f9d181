package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.localAppLocaleState
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.trLocale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click on a squash scoring option: ignored while it is already chosen or a save runs,
// otherwise the choice is applied at once and saved in the background.
private fun onSquashScoringClick(
    isCurrent: Boolean,
    scoring: SquashScoring,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    infoText: MutableState<String?>,
    errorText: MutableState<String?>,
    scoringState: MutableState<SquashScoring>,
    api: RacketLeaguesApi,
    clubId: String,
    locale: String,
) {
    if (!isCurrent && !saving.value) {
        infoText.value = null
        errorText.value = null
        // The previous choice is kept so a failed save can restore it.
        val current = scoringState.value
        scoringState.value = scoring
        // The flag is set before the coroutine starts, so a second click that lands before the
        // save begins is already ignored.
        saving.value = true
        scope.launch {
            saveSquashScoring(
                api, clubId, scoring, current, locale,
                scoringState, errorText, infoText, saving,
            )
        }
    }
}

private suspend fun saveSquashScoring(
    api: RacketLeaguesApi,
    clubId: String,
    scoring: SquashScoring,
    current: SquashScoring,
    locale: String,
    scoringState: MutableState<SquashScoring>,
    errorText: MutableState<String?>,
    infoText: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    try {
        api.updateSquashScoring(clubId, scoring)
        infoText.value = trLocale(locale, "club_settings_squash_saved")
    } catch (e: Exception) {
        scoringState.value = current  // roll back optimistic selection
        // A failure without a message still shows the generic text, with an empty detail.
        errorText.value = trLocale(locale, "common_failed", e.message ?: "")
    } finally {
        // The flag is cleared on both success and failure, so the options never stay locked after
        // a save ends.
        saving.value = false
    }
}

private suspend fun enableSportTask(
    api: RacketLeaguesApi,
    clubId: String,
    sport: Sport,
    onSportEnabled: () -> Unit,
    locale: String,
    label: String,
    selectedScoring: MutableState<SquashScoring>,
    infoText: MutableState<String?>,
    enablingSport: MutableState<String?>,
    errorText: MutableState<String?>,
) {
    try {
        // Only squash sends a scoring choice; every other sport sends null.
        val scoring = if (sport == Sport.SQUASH) selectedScoring.value else null
        api.enableSport(clubId, sport, scoring)
        infoText.value = trLocale(locale, "club_settings_enable_sport_done", label)
        // The caller is told only after the server call succeeds; a failure leaves the list
        // unchanged.
        onSportEnabled()
    } catch (e: Exception) {
        errorText.value = trLocale(locale, "common_failed", e.message ?: "")
    } finally {
        // Clearing the name always unlocks all options, whether or not enabling worked.
        enablingSport.value = null
    }
}

@Composable
private fun EnableSportSection(
    api: RacketLeaguesApi,
    clubId: String,
    disabledSports: List<Sport>,
    onSportEnabled: () -> Unit,
) {
    val enablingSport = rememberSaveable { mutableStateOf<String?>(null) }
    val infoText = rememberSaveable { mutableStateOf<String?>(null) }
    val errorText = rememberSaveable { mutableStateOf<String?>(null) }
    // Keyed by clubId, so switching to another club starts again from PAR_11 instead of carrying
    // over the last club's pick.
    val selectedScoring = rememberSaveable(clubId) { mutableStateOf(SquashScoring.PAR_11) }
    val scope = rememberCoroutineScope()
    // Read once here and passed to the background tasks, which build their messages with trLocale
    // from this value.
    val locale = localAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_enable_sport_heading"),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            tr("club_settings_enable_sport_hint"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        for (sport in disabledSports) {
            val isEnabling = enablingSport.value == sport.name
            // Any sport being enabled locks every option until it finishes.
            val anyEnabling = enablingSport.value != null
            val label = prettySportLocalised(sport.name)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(label, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                if (sport == Sport.SQUASH) {
                    for (scoring in SquashScoring.entries) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // This choice stays local and is sent only when the enable button for
                            // squash is pressed.
                            RadioButton(
                                selected = selectedScoring.value == scoring,
                                onClick = { selectedScoring.value = scoring },
                                enabled = !anyEnabling,
                            )
                            Text(
                                when (scoring) {
                                    SquashScoring.PAR_11 -> tr("club_settings_squash_par11")
                                    SquashScoring.PAR_15 -> tr("club_settings_squash_par15")
                                },
                                modifier = Modifier.padding(start = 8.dp),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
                // The lock is taken before launching, so every button is disabled from this click
                // onward, not only once the task runs.
                Button(
                    onClick = {
                        errorText.value = null
                        infoText.value = null
                        enablingSport.value = sport.name
                        scope.launch {
                            enableSportTask(
                                api, clubId, sport, onSportEnabled, locale, label,
                                selectedScoring, infoText, enablingSport, errorText,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !anyEnabling,
                ) {
                    Text(
                        if (isEnabling) tr("club_settings_enable_sport_enabling")
                        else tr("club_settings_enable_sport_button", label)
                    )
                }
            }
        }
        // A single info line and a single error line serve all sports, and the latest result
        // replaces the earlier one.
        infoText.value?.let { InfoLine(it) }
        errorText.value?.let { ErrorLine(it) }
    }
}
