/*
 * Shows a modal dialog where the user picks a new role for one club member and, for leader or
 * coach, a sport, then returns both through onSave. The role and sport selections live in two
 * remembered states inside the dialog. The member's stored role string is mapped to an
 * EditableRole to seed the first, and initialSportId seeds the second. These two values decide
 * which sections render and whether Save is enabled, and Save reads them again when clicked. The
 * enum and its extension functions supply the API names and translation keys that each row shows.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.SportDto
import com.weltara.racketleagues.ui.common.tr

/**
 * Dialog for changing a club member's role and, where the role needs one, the sport it applies to.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RoleEditorDialog(
    member: ClubMemberDto,
    availableSports: List<SportDto>,
    initialSportId: Long?,
    errorMessage: String?,
    onSave: (EditableRole, Long?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on member.role, so the selection resets to the stored role when the caller passes a
    // member with a different role, and survives ordinary recompositions otherwise.
    val state = remember(member.role) {
        mutableStateOf(member.role.asEditableRole())
    }
    // Reseeded from initialSportId whenever it or the sport list changes; between those changes,
    // chip clicks keep the local choice.
    val sportState = remember(initialSportId, availableSports) {
        mutableStateOf(initialSportId)
    }
    val selectedRole = state.value
    val selectedSportId = sportState.value
    // The sports section appears for LEADER, COACH and OWNER, and only when there is at least one
    // sport to offer.
    val showSports = selectedRole != EditableRole.MEMBER && availableSports.isNotEmpty()
    // OWNER can show sports without requiring one. For example, role COACH with two sports and no
    // chip selected gives needsSport true and sportPicked false, which disables Save.
    val needsSport = showSports && (selectedRole == EditableRole.LEADER || selectedRole == EditableRole.COACH)
    val sportPicked = !needsSport || selectedSportId != null

    val alias = member.displayAlias
    // For an alias "@sam" whose userId does not start with "sam", the subtitle is "@sam · sam". If
    // the text after "@" equals the first six characters of userId or is blank, the translated
    // anonymous label is shown instead. An alias without "@" is repeated as is.
    val subtitle = if (alias.startsWith("@")) {
        val hint = alias.removePrefix("@").takeIf { it != member.userId.take(6) && it.isNotBlank() } ?: ""
        if (hint.isBlank()) tr("members_alias_anon") else "$alias · $hint"
    } else {
        alias
    }
    // Compared against the raw role string, so only an exact "owner" locks the dialog. A locked
    // dialog disables Save, the radio buttons and the chips, and ignores outside dismissal, though
    // Cancel still calls onDismiss.
    val locked = member.role == EditableRole.OWNER.apiName

    // Save sends the role and sport id currently held in state, including a sport id while the
    // sports section is hidden. It stays disabled while errorMessage is non-null, so the caller
    // must clear the error before another save.
    AlertDialog(
        onDismissRequest = { if (!locked) onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { onSave(state.value, sportState.value) },
                enabled = !locked && (errorMessage == null) && sportPicked,
            ) { Text(tr("Common_Save")) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(tr("Common_Cancel"))
            }
        },
        title = {
            Text(
                text = tr("members_role_editor_title"),
                style = MaterialTheme.typography.titleLarge,
            )
        },
        text = { ->
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(text = alias, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                HorizontalDivider()
                // One row per enum entry in declaration order, OWNER included, so the order of the
                // enum constants is the order on screen.
                EditableRole.entries.forEach { role ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 2.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = state.value == role,
                            onClick = { state.value = role },
                            enabled = !locked,
                        )
                        Column(
                            modifier = Modifier.padding(start = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = tr(role.displayNameKey()),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Text(
                                text = tr(role.subtitleKey()),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
                if (showSports) {
                    HorizontalDivider()
                    Text(
                        text = tr("members_role_editor_sports_heading"),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    if (availableSports.isEmpty()) {
                        Text(
                            text = tr("members_role_editor_no_sports"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else {
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Chips act as a single selection: clicking one replaces the stored
                            // id, and nothing here clears it back to null.
                            availableSports.forEach { sport ->
                                FilterChip(
                                    selected = selectedSportId == sport.id,
                                    enabled = !locked,
                                    onClick = { sportState.value = sport.id },
                                    label = { Text(sport.name) },
                                )
                            }
                        }
                        // Shown only while a leader or coach role lacks a sport, which is the same
                        // case that disables Save.
                        if (!sportPicked) {
                            Text(
                                text = tr("members_role_editor_pick_sport"),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
                // The caller's error text appears below all other content, under the sports
                // section when that is shown.
                if (errorMessage != null) {
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    )
}

/**
 * Roles that can be chosen in the role editor, with the name the API uses for each.
 */
private enum class EditableRole(
    val apiName: String,
) {
    /**
     * These apiName values are what asEditableRole matches after lowercasing and what the locked
     * check compares against.
     */
    MEMBER("member"),
    LEADER("leader"),
    COACH("coach"),
    OWNER("owner"),
}

/**
 * Lowercases first, so "Coach" maps to COACH. Any string matching no other name, including
 * "member" itself, falls through to MEMBER.
 */
private fun String.asEditableRole(): EditableRole = when (lowercase()) {
    EditableRole.OWNER.apiName -> EditableRole.OWNER
    EditableRole.LEADER.apiName -> EditableRole.LEADER
    EditableRole.COACH.apiName -> EditableRole.COACH
    else -> EditableRole.MEMBER
}

/**
 * Maps a role row to the translation key of its display name.
 */
private fun EditableRole.displayNameKey(): String = when (this) {
    EditableRole.MEMBER -> "members_add_role_member"
    EditableRole.LEADER -> "members_add_role_leader"
    EditableRole.COACH -> "members_add_role_coach"
    EditableRole.OWNER -> "members_add_role_owner"
}

/**
 * Pairs with displayNameKey: each row shows the translated role name above this translated
 * explanation.
 */
private fun EditableRole.subtitleKey(): String = when (this) {
    EditableRole.MEMBER -> "members_add_role_member_sub"
    EditableRole.LEADER -> "members_add_role_leader_sub"
    EditableRole.COACH -> "members_add_role_coach_sub"
    EditableRole.OWNER -> "members_add_role_owner_sub"
}
