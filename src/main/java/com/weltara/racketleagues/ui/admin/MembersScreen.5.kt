package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.tr

@Composable
private fun RoleEditorDialog(
    member: ClubMemberDto,
    assignableSports: List<Sport>,
    accent: Color,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (EditableRole, Set<Sport>) -> Unit,
) {
    // Local form state. Re-seeded whenever the dialog re-opens on a different
    // member so the previous selection doesn't leak across editors. The
    // sports set starts from the member's existing adminSports.
    var role by remember(member.playerId) { mutableStateOf(member.role.toEditable()) }
    var sports by remember(member.playerId) {
        // Sports whose wire value Sport.fromWire can't map are dropped here, so saving this member
        // writes back only the recognized sports.
        mutableStateOf(member.adminSports.mapNotNull { Sport.fromWire(it) }.toSet())
    }
    val needsSports = role == EditableRole.ADMIN
    // A MEMBER can always be saved; an ADMIN needs at least one sport in scope, so unchecking the
    // last sport disables Save.
    val canSave = !needsSports || sports.isNotEmpty()
    val currentText = tr("members_role_editor_currently", tr(roleLabelKey(member.role)))

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onSave(role, sports) }, enabled = !busy && canSave) {
                // While busy, Save, Cancel and the sport toggles are all disabled, so the role and
                // sports passed to onSave can't change during the save.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
                Text(
                    if (busy) tr("members_saving") else tr("common_save"),
                    modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp),
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) { Text(tr("common_cancel")) }
        },
        title = { Text(tr("members_role_editor_title")) },
        text = {
            ThemeColors(SportAccent(accent), Neutral(Color.Transparent)) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.tokens.itemGap),
                ) {
                    Text(
                        text = member.playerName,
                        style =
                            MaterialTheme.rl.titleM.copy(
                                color = MaterialTheme.rlColors.ink,
                                fontWeight = FontWeight.Bold,
                            ),
                    )
                    // An empty role string hides the "currently" line, even though currentText is
                    // still built above.
                    if (member.role.isNotEmpty()) {
                        Text(
                            text = currentText,
                            style =
                                MaterialTheme.rl.bodyS.copy(color = MaterialTheme.rlColors.inkDim),
                        )
                    }
                    // Clearing the sports here means a MEMBER save always passes an empty set to
                    // onSave.
                    AdminRadio(
                        selected = role == EditableRole.MEMBER,
                        label = tr("role_member"),
                        onClick = {
                            role = EditableRole.MEMBER
                            sports = emptySet()
                        },
                    )
                    // Choosing MEMBER empties the set, so every switch back to ADMIN re-checks all
                    // assignable sports rather than restoring an earlier partial pick.
                    AdminRadio(
                        selected = role == EditableRole.ADMIN,
                        label = tr("role_admin"),
                        onClick = {
                            role = EditableRole.ADMIN
                            // First transition pre-checks every sport.
                            if (sports.isEmpty()) sports = assignableSports.toSet()
                        },
                    )

                    // Sport scope — only relevant for ADMIN.
                    if (needsSports) {
                        Spacer(Modifier.height(MaterialTheme.tokens.itemGap))
                        Text(
                            text = tr("members_role_editor_sport_scopes"),
                            style = MaterialTheme.rl.dataSectionLabel,
                        )
                        // Each toggle builds a new set, so the sports state is replaced and the
                        // dialog recomposes.
                        SportsScopeList(
                            assignableSports = assignableSports,
                            selected = sports,
                            enabled = !busy,
                            onToggle = { sport, on ->
                                sports = if (on) sports + sport else sports - sport
                            },
                        )
                    }

                    // Null or blank errors show nothing, so passing an empty string clears the
                    // message.
                    if (!error.isNullOrBlank()) {
                        Text(
                            text = error,
                            color = MaterialTheme.rlColors.error,
                            style = MaterialTheme.rl.bodyS,
                        )
                    }
                }
            }
        },
    )
}
