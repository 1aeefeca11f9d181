/*
 * Maps the wire strings of a doubles-league configuration to display labels and descriptions, and
 * draws the Compose rows that let a user pick among those values. Label helpers return the raw
 * wire string for an unknown value, and description helpers return an empty string. The chip row
 * and chip column hide a null or blank description, so an unknown value simply shows no
 * description line. Both chip layouts take options as (wire, shown label) pairs plus the currently
 * selected wire, and they hold no state of their own: a click only reports a wire through
 * onSelected, and the caller must pass the new selectedWire back before the highlight moves. The
 * switch row follows the same pattern for a boolean setting.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.tr

/**
 * Shared localized labels + descriptions for the doubles-mode config wire strings,
 * plus the chip and switch rows used to pick them.
 *
 * Labels come from the `tr` map; unknown wire values fall back to the raw wire
 * string (labels) or an empty string (descriptions).
 */

// ── Discipline ────────────────────────────────────────────────────────────────

@Composable
fun disciplineLabel(wire: String): String = when (wire) {
    "SINGLES" -> tr("doubles_discipline_singles_label")
    "DOUBLES" -> tr("doubles_discipline_doubles_label")
    else -> wire
}

/**
 * Any wire other than the two disciplines returns "", which the chip layouts treat as blank and
 * skip.
 */
@Composable
fun disciplineDescription(wire: String): String = when (wire) {
    "SINGLES" -> tr("doubles_discipline_singles_desc")
    "DOUBLES" -> tr("doubles_discipline_doubles_desc")
    else -> ""
}

// ── Pairing mode ──────────────────────────────────────────────────────────────

@Composable
fun pairingModeLabel(wire: String): String = when (wire) {
    "FIXED_PAIR" -> tr("doubles_pairing_fixed_label")
    "ROTATING_PAIR" -> tr("doubles_pairing_rotating_label")
    "SINGLE" -> tr("doubles_pairing_single_label")
    else -> wire
}

/**
 * "SINGLE" has a label above but no branch here, so it returns "" and gets no description line
 * under the chips.
 */
@Composable
fun pairingModeDescription(wire: String): String = when (wire) {
    "FIXED_PAIR" -> tr("doubles_pairing_fixed_desc")
    "ROTATING_PAIR" -> tr("doubles_pairing_rotating_desc")
    else -> ""
}

// ── Partner-change policy ─────────────────────────────────────────────────────

@Composable
fun partnerChangePolicyLabel(wire: String): String = when (wire) {
    "NOT_ALLOWED" -> tr("doubles_partner_not_allowed_label")
    "ADMIN_ONLY" -> tr("doubles_partner_admin_only_label")
    "BOTH_AGREE" -> tr("doubles_partner_both_agree_label")
    else -> wire
}

/**
 * Each of the three policies has both a label and a description; any other wire gives "".
 */
@Composable
fun partnerChangePolicyDescription(wire: String): String = when (wire) {
    "NOT_ALLOWED" -> tr("doubles_partner_not_allowed_desc")
    "ADMIN_ONLY" -> tr("doubles_partner_admin_only_desc")
    "BOTH_AGREE" -> tr("doubles_partner_both_agree_desc")
    else -> ""
}

// ── Refusal outcome ───────────────────────────────────────────────────────────

@Composable
fun refusalOutcomeLabel(wire: String): String = when (wire) {
    "DISSOLVE" -> tr("doubles_refusal_dissolve_label")
    "WITHDRAW" -> tr("doubles_refusal_withdraw_label")
    else -> wire
}

/**
 * Only the two outcomes with labels have descriptions; anything else returns "".
 */
@Composable
fun refusalOutcomeDescription(wire: String): String = when (wire) {
    "DISSOLVE" -> tr("doubles_refusal_dissolve_desc")
    "WITHDRAW" -> tr("doubles_refusal_withdraw_desc")
    else -> ""
}

// ── Team naming ───────────────────────────────────────────────────────────────

@Composable
fun teamNamingLabel(wire: String): String = when (wire) {
    "AUTO" -> tr("doubles_team_auto_label")
    "CUSTOM" -> tr("doubles_team_custom_label")
    else -> wire
}

/**
 * Matches teamNamingLabel case for case; anything else returns "".
 */
@Composable
fun teamNamingDescription(wire: String): String = when (wire) {
    "AUTO" -> tr("doubles_team_auto_desc")
    "CUSTOM" -> tr("doubles_team_custom_desc")
    else -> ""
}

// ── Fixture generation ────────────────────────────────────────────────────────

fun fixtureGenerationLabel(wire: String): String = when (wire) {
    "MANUAL" -> "Admin-scheduled"
    "AUTO_ROTATE" -> "Auto-rotate (coming soon)"
    else -> wire
}

fun fixtureGenerationDescription(wire: String): String = when (wire) {
    "MANUAL" -> "An admin books matches manually each round."
    "AUTO_ROTATE" -> "Server generates 4-player groupings with rotating partners each round. Available in a future release."
    else -> ""
}

// ── Chip rows for enum options ───────────────────────────────────────────────

/**
 * Chip row for enum choices. Each chip gets weight(1f) so all options share
 * the available width.
 * Selected state uses accent.copy(alpha = 0.12f) fill + accent label colour.
 */
@Composable
fun DoublesConfigChipRow(
    label: String,
    options: List<Pair<String, String>>,
    selectedWire: String,
    accent: Color,
    enabled: Boolean,
    description: String? = null,
    onSelected: (String) -> Unit,
) {
    // Stacks the title, the chip row and the optional description with 6dp between them.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        // Top alignment keeps the chip tops level when one label wraps and makes its chip taller.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Selection is plain string equality, so a selectedWire that matches no option
            // highlights no chip, and options that share a wire are highlighted together.
            options.forEach { (wire, optLabel) ->
                val selected = selectedWire == wire
                // weight(1f) splits the width left after the 8dp gaps equally; for example, three
                // options in 320dp give (320 − 16) / 3 ≈ 101dp per chip. Clicking the chip that is
                // already selected still calls onSelected with its wire.
                FilterChip(
                    selected = selected,
                    onClick = { onSelected(wire) },
                    label = { Text(optLabel) },
                    enabled = enabled,
                    modifier = Modifier.weight(1f),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = accent.copy(alpha = 0.12f),
                        selectedLabelColor = accent,
                    ),
                )
            }
        }
        // Show description beneath the row.
        if (!description.isNullOrBlank()) {
            // The 4dp start padding indents the description slightly from the chip edge.
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp))
        }
    }
}

/**
 * Vertical chip column for enum choices with long labels.
 * Full-width chips so long label strings have room to wrap rather than clip.
 */
@Composable
fun DoublesConfigChipColumn(
    label: String,
    options: List<Pair<String, String>>,
    selectedWire: String,
    accent: Color,
    enabled: Boolean,
    description: String? = null,
    onSelected: (String) -> Unit,
) {
    // Same outer layout as DoublesConfigChipRow, but the chips are stacked vertically and spaced
    // by this 6dp arrangement.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        // Same filter-chip look as DoublesConfigChipRow, but each chip fills the full width.
        options.forEach { (wire, optLabel) ->
            val selected = selectedWire == wire
            // fillMaxWidth gives each chip the whole row, so a long label can wrap over the full
            // width.
            FilterChip(
                selected = selected,
                onClick = { onSelected(wire) },
                label = { Text(optLabel) },
                enabled = enabled,
                modifier = Modifier.fillMaxWidth(),
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = accent.copy(alpha = 0.12f),
                    selectedLabelColor = accent,
                ),
            )
        }
        // A null, empty or whitespace-only description hides the line entirely.
        if (!description.isNullOrBlank()) {
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp))
        }
    }
}

// ── Switch row ────────────────────────────────────────────────────────────────

/** Toggle row: label and description on the left, switch on the right. */
@Composable
fun DoublesConfigSwitchRow(
    label: String,
    description: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the switch does not use, so long text
        // wraps instead of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            // Unlike in the chip layouts, the description here is a required non-null String and
            // is shown without a blank check.
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)
        }
        // The switch is stateless: checked comes from the caller and onCheckedChange is passed
        // straight through, so the caller must update checked for the toggle to move.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
