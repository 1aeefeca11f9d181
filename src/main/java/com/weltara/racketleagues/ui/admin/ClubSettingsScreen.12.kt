package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.parseHexColor
import com.weltara.racketleagues.ui.common.tr

@Composable
private fun AccentColourSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    val accent = summary.accentColour
    // Keyed on the club id, so the draft survives recomposition and configuration changes but
    // resets to the stored accent when a different club is shown.
    val accentInput = rememberSaveable(summary.clubId) { mutableStateOf(accent) }
    val accentSaving = rememberSaveable { mutableStateOf(false) }
    val accentError = rememberSaveable { mutableStateOf<String?>(null) }
    val accentMsg = rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    val appLocale = LocalAppLocaleState.current.value
    // For example, " ff8800" becomes "FF8800" and then "#FF8800"; empty input stays empty, so a
    // blank field never becomes a lone "#".
    val normalizedInput = accentInput.value.trim().uppercase()
    // a missing leading '#' is added so "FF0000" and "#FF0000" are treated alike
    val canonicalInput =
        if (normalizedInput.startsWith("#") || normalizedInput.isEmpty()) {
            normalizedInput
        } else {
            "#$normalizedInput"
        }
    // Only the six-digit form passes; three-digit shorthand and eight-digit alpha values are
    // rejected.
    val inputValid = canonicalInput.matches(Regex("^#[0-9A-F]{6}$"))
    // The stored accent may differ only in letter case, so it is compared case-insensitively; Save
    // is offered only for a valid, actually different colour.
    val inputIsChanged = inputValid && !canonicalInput.equals(accent, ignoreCase = true)
    val invalidHint = tr("club_settings_accent_invalid")
    val currentLabel = tr("club_settings_accent_current")
    val previewLabel = tr("club_settings_accent_preview")
    val savedMessage = tr("club_settings_accent_updated")
    // While the draft is invalid, the swatch keeps showing the stored accent.
    val previewColor =
        if (inputValid) parseHexColor(canonicalInput) else parseHexColor(accent)

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            tr("club_settings_accent_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_accent_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            accentColourChips(
                normalizedHex = canonicalInput,
                accentInput = accentInput,
                accentError = accentError,
                accentMsg = accentMsg,
                accentSaving = accentSaving,
                scope = this,
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(previewColor)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        shape = CircleShape,
                    ),
            )
            Column {
                Text(
                    if (inputValid) canonicalInput else invalidHint,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // "Current" appears only when the draft equals the stored accent; anything else,
                // including invalid input, is labelled as a preview.
                Text(
                    if (inputIsChanged || !inputValid) previewLabel else currentLabel,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // Any edit clears the previous save result, so stale feedback never sits beside new input.
        OutlinedTextField(
            value = accentInput.value,
            onValueChange = {
                accentInput.value = it
                accentError.value = null
                accentMsg.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !accentSaving.value,
            label = { Text(tr("club_settings_accent_label")) },
            isError = accentInput.value.isNotEmpty() && !inputValid,
            singleLine = true,
        )

        Button(
            onClick = {
                saveAccentColour(
                    scope = scope,
                    accentError = accentError,
                    accentMsg = accentMsg,
                    accentSaving = accentSaving,
                    api = api,
                    summary = summary,
                    canonicalInput = canonicalInput,
                    onClubUpdated = onClubUpdated,
                    savedMessage = savedMessage,
                    locale = appLocale,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !accentSaving.value && inputIsChanged,
        ) {
            Text(
                if (accentSaving.value) tr("club_settings_accent_saving")
                else tr("club_settings_accent_save"),
            )
        }

        accentMsg.value?.let { InfoLine(it) }
        accentError.value?.let { ErrorLine(it) }
    }
}
