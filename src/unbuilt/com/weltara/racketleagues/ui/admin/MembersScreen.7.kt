/*
 * Edits one league member's role and sports in a dialog. Two chips choose MEMBER or COMMISSIONER,
 * and one tile per sport toggles that sport in or out of a set. Both choices are written straight
 * into MutableState holders passed in by the caller, and Save hands their current values to
 * onConfirm. While busy, Save, Cancel, the chips and the tiles get enabled = false, and Save shows
 * a spinner with a working label. A non-null error is printed below the pickers.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.SportTile
import com.weltara.racketleagues.ui.common.tr

@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun RoleEditorDialog(
    member: LeagueMember,
    role: MutableState<EditableRole>,
    sports: MutableState<Set<Sport>>,
    accentColor: Color,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: (newRole: EditableRole, selectedSports: Set<Sport>) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onConfirm(role.value, sports.value) }, enabled = !busy) {
                // While busy, a 16 dp spinner comes before the label, and the label gets an 8 dp
                // start gap only then so the two do not touch.
                if (busy) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                }
                Text(text = if (busy) tr("members_working") else tr("save"), modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text(tr("cancel")) } },
        title = { Text(tr("members_role_title", member.displayAlias)) },
        text = {
            val sportOptions = Sport.entries
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(tr("members_role_label"))
                // Only these two roles are offered, labelled by their untranslated enum names; a
                // current role outside them leaves neither chip selected until one is tapped.
                val options = listOf(EditableRole.MEMBER, EditableRole.COMMISSIONER)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    options.forEach { option ->
                        val selected = role.value == option
                        FilterChip(
                            selected = selected,
                            onClick = { role.value = option },
                            label = { Text(option.name) },
                            enabled = !busy,
                        )
                    }
                }
                Text(tr("members_role_sports_label"))

                // Sport picker: tapping a tile toggles it in the selected set.
                FlowRow {
                    // One tile per Sport entry, in declaration order.
                    for (sport in sportOptions) {
                        // Each tap assigns a new set instead of changing the old one, which is
                        // what lets Compose see the change: a selected sport is removed and any
                        // other is added. Nothing stops the set from becoming empty before Save.
                        SportTile(
                            sport,
                            sports.value.contains(sport),
                            accentColor,
                            onClick = {
                                sports.value = if (sport in sports.value) sports.value - sport else sports.value + sport
                            },
                            enabled = !busy,
                        )
                    }
                }

                if (error != null) {
                    Text(text = "⚠️ $error", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
    )
}
