/*
 * Builds the club-creation form as one scrolling Compose column and submits it to the backend
 * through RacketLeaguesApi.createClub. Every control writes into state held by CreateClubScreen,
 * and most edits clear any shown error. While a request runs, the busy flag disables the controls.
 * The accent row is drawn from AccentPalette, and the squash chips take their labels from
 * displayNameKey. Submission runs in a coroutine tied to the composition: it builds a
 * CreateClubRequest from the current state, then either calls onClubCreated or stores a message
 * that the text at the bottom shows.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.SportTile
import com.weltara.racketleagues.ui.common.currentDeviceTimezone
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Lets the user create a brand new club and calls [onClubCreated] once the
 * backend accepts it.
 *
 * Sport selection is multi. When SQUASH is checked, a scoring picker
 * (PAR_11 vs PAR_15) appears inline as a group of chips. Other sports
 * collapse the field.
 *
 * Accent picker uses preset swatches by default for one-tap colour. A small
 * toggle reveals a text input for entering a specific hex value.
 */
@Composable
fun CreateClubScreen(
    api: RacketLeaguesApi,
    onClubCreated: () -> Unit,
    onBack: () -> Unit,
) {
    // Form fields use rememberSaveable so typed text, chosen sports, scoring and the error survive
    // configuration changes such as rotation. accentHex is shared by the swatch row and the custom
    // hex field, so it holds whichever of the two wrote last.
    var name by rememberSaveable { mutableStateOf("") }
    var accentHex by rememberSaveable { mutableStateOf("") }
    var showCustomHex by rememberSaveable { mutableStateOf(false) }
    var selectedSports by rememberSaveable { mutableStateOf<Set<Sport>>(emptySet()) }
    var squashScoring by rememberSaveable { mutableStateOf(SquashScoring.PAR_11) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    // busy uses plain remember, so a recreated screen starts idle; the request coroutine lives in
    // the composition's scope and is cancelled when the screen leaves composition.
    var busy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The locale is read during composition so the coroutine's catch blocks can build a fallback
    // message with translate, which takes the locale as an argument.
    val locale = LocalAppLocaleState.current.value

    val squashSelected = Sport.SQUASH in selectedSports
    // The trimmed name must have at least 2 characters, so " A " keeps the button disabled while
    // "AB" enables it. At least one sport is also required, and busy blocks a second submission.
    val canCreate = !busy && name.trim().length >= 2 && selectedSports.isNotEmpty()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(text = tr("onboarding_create_title"))

        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                error = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(tr("onboarding_club_name_label")) },
        )

        Text(
            text = tr("onboarding_create_sports_prompt"),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val primaryColor = MaterialTheme.colorScheme.primary
            // Each tap assigns a new set with the sport added or removed rather than mutating one,
            // and that new value is what the state observes.
            for (sport in Sport.entries) {
                val selected = sport in selectedSports
                SportTile(
                    sport = sport,
                    selected = selected,
                    onClick = {
                        selectedSports =
                            if (selected) selectedSports - sport
                            else selectedSports + sport
                        error = null
                    },
                    accent = primaryColor,
                    enabled = !busy,
                )
            }
        }

        // Deselecting squash only hides these chips; squashScoring keeps its value, so reselecting
        // squash restores the earlier choice.
        if (squashSelected) {
            Text(
                text = tr("onboarding_squash_scoring_label"),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            // Each chip fills the width, so the options stack vertically. Exactly one shows as
            // selected, because squashScoring always holds a single value, starting at PAR_11.
            for (option in SquashScoring.entries) {
                FilterChip(
                    selected = squashScoring == option,
                    onClick = { squashScoring = option },
                    label = { Text(tr(option.displayNameKey())) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy,
                )
            }
        }

        Text(
            text = tr("onboarding_accent_label"),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            for (swatch in AccentPalette) {
                val hex = swatch.hex
                // Case is ignored, so a lowercase copy of a preset's hex typed into the custom
                // field still highlights that swatch.
                val isSelected = accentHex.equals(hex, ignoreCase = true)
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(swatch.color)
                        .border(
                            width = if (isSelected) 3.dp else 1.dp,
                            color = if (isSelected) MaterialTheme.colorScheme.onSurface
                            else MaterialTheme.colorScheme.outlineVariant,
                            shape = CircleShape,
                        )
                        .clickable(enabled = !busy) {
                            // Picking a swatch overwrites any typed hex and collapses the custom
                            // field.
                            accentHex = hex
                            showCustomHex = false
                            error = null
                        },
                )
            }
        }

        // Toggling only shows or hides the field; hiding it leaves accentHex as typed.
        TextButton(
            onClick = { showCustomHex = !showCustomHex },
            enabled = !busy,
        ) {
            Text(
                if (showCustomHex) tr("onboarding_accent_hide_hex")
                else tr("onboarding_accent_enter_hex"),
            )
        }

        if (showCustomHex) {
            OutlinedTextField(
                value = accentHex,
                onValueChange = {
                    accentHex = it
                    error = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                label = { Text(tr("onboarding_accent_hex_hint")) },
            )
        }

        // busy is set before launching, so canCreate turns false and the button disables before
        // the request starts. squashSelected and the other values are read from the composition
        // that built this lambda.
        val doCreate: () -> Unit = {
            busy = true
            error = null
            scope.launch {
                try {
                    // The name is trimmed, a blank accent is sent as null, and sports are sent as
                    // enum names.
                    api.createClub(
                        CreateClubRequest(
                            name = name.trim(),
                            sports = selectedSports.map { it.name },
                            accentColour = accentHex.trim().ifBlank { null },
                            // Only sent when SQUASH is in the set.
                            squashScoring = if (squashSelected) squashScoring.name else null,
                            timezone = currentDeviceTimezone(),
                        ),
                    )
                    // Reached only when createClub returns without throwing.
                    onClubCreated()
                } catch (t: RacketLeaguesApiException) {
                    error = t.message ?: translate(locale, "onboarding_create_failed")
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    // Other failures fall back from the message, to the class's simple name (null
                    // for anonymous classes), to the generic text.
                    error = t.message ?: t::class.simpleName ?: translate(locale, "onboarding_create_failed")
                } finally {
                    // Runs on success, failure and cancellation alike, so the form is re-enabled
                    // in every case.
                    busy = false
                }
            }
        }

        Button(
            onClick = doCreate,
            modifier = Modifier.fillMaxWidth(),
            enabled = canCreate,
        ) {
            // The spinner sits inside the button, beside the busy label.
            if (busy) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            Text(
                if (busy) tr("onboarding_creating_busy")
                else tr("onboarding_create_button"),
            )
        }

        // Back is disabled while busy, so this button cannot leave the screen mid-request.
        TextButton(onClick = onBack, enabled = !busy) {
            Text(tr("common_back"))
        }

        // Shown last, below the back button, only while error is non-null.
        error?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** Swatch in the preset accent palette. The hex is what gets sent to the
 *  backend; the [color] is the resolved Compose Color rendered in the
 *  picker row. */
private data class Swatch(val hex: String, val color: Color)

/**
 * List order is the order of circles in the picker row. Each entry's hex string and Color literal
 * are kept in step by hand, and selection matches on the hex string alone.
 */
private val AccentPalette: List<Swatch> = listOf(
    Swatch("#E87A1E", Color(0xFFE87A1E)), // orange
    Swatch("#1E88E5", Color(0xFF1E88E5)), // blue
    Swatch("#0D47A1", Color(0xFF0D47A1)), // dark blue
    Swatch("#2E7D32", Color(0xFF2E7D32)), // green
    Swatch("#00897B", Color(0xFF00897B)), // teal
    Swatch("#C62828", Color(0xFFC62828)), // red
    Swatch("#1565C0", Color(0xFF1565C0)), // navy
    Swatch("#FDD835", Color(0xFFFDD835)), // yellow
    Swatch("#6A1B9A", Color(0xFF6A1B9A)), // purple
    Swatch("#880E4F", Color(0xFF880E4F)), // maroon
    Swatch("#F9A825", Color(0xFFF9A825)), // gold
    Swatch("#5D4037", Color(0xFF5D4037)), // brown
    Swatch("#37474F", Color(0xFF37474F)), // slate
    Swatch("#000000", Color(0xFF000000)), // black
)

/**
 * The when is exhaustive over SquashScoring, so adding an entry without a label key fails to
 * compile.
 */
private fun SquashScoring.displayNameKey(): String = when (this) {
    SquashScoring.PAR_11 -> "onboarding_squash_par_11"
    SquashScoring.PAR_15 -> "onboarding_squash_par_15"
}
