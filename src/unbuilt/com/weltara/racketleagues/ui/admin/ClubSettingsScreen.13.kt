/*
 * Renders the accent colour part of club settings, with a hex field, a reset button and a row of
 * preset swatches. Picking a swatch or pressing reset sends an UpdateClubRequest through
 * api.updateClub in a coroutine tied to this composition. The accent colour the server returns is
 * then stored and the updated ClubSummary is passed to onClubUpdated. A shared saving flag
 * disables the reset button and every swatch while a request runs. errorMessage holds the last
 * failure text, which is shown under the swatches.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

/**
 * Twelve preset hex strings offered as swatches.
 */
private val ACCENT_PRESETS = listOf(
    "#E87A1E", "#1E88E5", "#3949AB", "#43A047", "#00897B", "#E53935",
    "#D81B60", "#8E24AA", "#5E35B1", "#FDD835", "#FB8C00", "#546E7A",
)

/**
 * The opt-in covers the FlowRow of swatches.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AccentColourSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    // Seeded from summary only on first composition; a later summary with a different accentColour
    // does not reset this value.
    val accentColour = rememberSaveable { mutableStateOf(summary.accentColour) }
    // Null means nothing has been typed, so the field falls back to the saved colour.
    val hexInput = rememberSaveable { mutableStateOf<String?>(null) }
    // One saving flag gates both the reset button and every swatch, so this section starts only
    // one save at a time.
    val saving = rememberSaveable { mutableStateOf(false) }
    // Cleared when a save starts and set only by a failed save.
    val errorMessage = rememberSaveable { mutableStateOf<String?>(null) }
    // Scope for launching the suspend updateClub call from click handlers.
    val scope = rememberCoroutineScope()

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = tr("club_settings_accent_heading"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Shows typed text first, then the saved colour, then BRAND_ORANGE. Input keeps only
            // letters, digits and '#', capped at 9 characters, so "#e8 7a1e!" becomes "#e87a1e".
            OutlinedTextField(
                value = hexInput.value
                    ?: accentColour.value
                    ?: BRAND_ORANGE,
                onValueChange = { hexInput.value = it.filter { ch -> ch.isLetterOrDigit() || ch == '#' }.take(9) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                label = { Text(tr("club_settings_accent_hex_label")) },
                placeholder = { Text(BRAND_ORANGE) },
            )
            // Disabled while a save is running and when the colour is already BRAND_ORANGE or
            // empty. The comparison is exact, unlike the preset match below.
            Button(
                enabled = !saving.value && accentColour.value != BRAND_ORANGE && !accentColour.value.isNullOrBlank(),
                onClick = {
                    hexInput.value = null
                    errorMessage.value = null
                    saving.value = true
                    scope.launch {
                        // Before launch, hexInput was cleared so the field falls back to the saved
                        // colour, and saving was set so the controls are disabled while this runs.
                        try {
                            // Resets by sending BRAND_ORANGE as the new accent colour.
                            val updated = api.updateClub(
                                clubId = summary.id,
                                request = com.weltara.racketleagues.api.dto.UpdateClubRequest(accentColour = BRAND_ORANGE),
                            )
                            // Keeps the colour the server returned, not the one sent, so the field
                            // and swatch selection show what was stored.
                            accentColour.value = updated.accentColour
                            onClubUpdated(updated)
                        } catch (_: Exception) {
                            // Any exception leaves accentColour unchanged and shows only this
                            // message.
                            errorMessage.value = "Could not save the brand colour reset."
                        } finally {
                            // Runs on success and failure alike, so the button and swatches always
                            // re-enable.
                            saving.value = false
                        }
                    }
                },
            ) { Text(tr("club_settings_accent_reset")) }
        }
        Text(
            text = tr("club_settings_accent_hint"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Swatches wrap onto further rows as space runs out.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ACCENT_PRESETS.forEach { hex ->
                val selected = hex.equals(accentColour.value, ignoreCase = true)
                // selected matches ignoring case, so a saved lowercase copy of a preset still
                // marks that preset.
                ColourSwatch(
                    colour = hex,
                    selected = selected,
                    enabled = !saving.value,
                    onClick = {
                        hexInput.value = null
                        errorMessage.value = null
                        saving.value = true
                        scope.launch {
                            try {
                                // Same steps as the reset, but the request carries the clicked
                                // preset.
                                val updated = api.updateClub(
                                    clubId = summary.id,
                                    request = com.weltara.racketleagues.api.dto.UpdateClubRequest(accentColour = hex),
                                )
                                // As with the reset, the server's value is kept and handed to
                                // onClubUpdated.
                                accentColour.value = updated.accentColour
                                onClubUpdated(updated)
                            } catch (_: Exception) {
                                errorMessage.value = "Could not save the accent colour."
                            } finally {
                                saving.value = false
                            }
                        }
                    },
                )
            }
        }
        // Shown only while a failure message is set; the next save attempt clears it.
        errorMessage.value?.let { ErrorLine(it) }
    }
}
