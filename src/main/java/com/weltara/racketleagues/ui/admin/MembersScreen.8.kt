package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr

@Composable
private fun MemberActionDialog(
    title: String,
    message: String,
    confirmText: String,
    busy: Boolean,
    dismiss: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
            ) {
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
                // The start padding is applied only while busy, to keep the label apart from the
                // spinner. Otherwise the label keeps its normal position.
                Text(confirmText, modifier = if (busy) Modifier.padding(start = 8.dp) else Modifier)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) {
                Text(tr("common_cancel"))
            }
        },
    )
}

/**
 * A blank query matches every member. Otherwise this is a case-insensitive substring test on the
 * alias, names and email, with null fields skipped. For example, " Ann " matches the alias
 * "Joanna".
 */
private fun ClubMemberDto.matches(query: String): Boolean {
    val q = query.trim().lowercase()
    if (q.isEmpty()) return true
    if (displayAlias.lowercase().contains(q)) return true
    if (firstName?.lowercase()?.contains(q) == true) return true
    if (lastName?.lowercase()?.contains(q) == true) return true
    if (email?.lowercase()?.contains(q) == true) return true
    return false
}

/**
 * Role names are compared case-insensitively. Any unrecognised role sorts last, with key 4.
 */
private fun ClubMemberDto.roleSortKey(): Int = when (role.uppercase()) {
    "SUPER_ADMIN" -> 0
    "ADMIN" -> 1
    "PLAYER" -> 2
    "STAFF_ONLY" -> 3
    else -> 4
}

/**
 * An unrecognised role is labelled as a player rather than showing a raw key.
 */
private fun roleLabelKey(role: String): String = when (role.uppercase()) {
    "SUPER_ADMIN" -> "members_role_super_admin"
    "ADMIN" -> "members_role_admin"
    "PLAYER" -> "members_role_player"
    "STAFF_ONLY" -> "members_role_staff_only"
    else -> "members_role_player"
}

/** ADMIN and STAFF_ONLY are edited as ADMIN; every other role as PLAYER. */
private fun String.toEditable(): EditableRole = when (uppercase()) {
    "ADMIN", "STAFF_ONLY" -> EditableRole.ADMIN
    else -> EditableRole.PLAYER
}

/**
 * This when has no else branch, so adding an EditableRole value will not compile until it gets a
 * label key here.
 */
private fun EditableRole.displayNameKey(): String = when (this) {
    EditableRole.ADMIN -> "members_role_admin"
    EditableRole.PLAYER -> "members_role_player"
}

/**
 * This when is also exhaustive, so a new EditableRole needs a subtitle key here too.
 */
private fun EditableRole.subtitleKey(): String = when (this) {
    EditableRole.ADMIN -> "members_role_admin_subtitle"
    EditableRole.PLAYER -> "members_role_player_subtitle"
}

/**
 * Modal asking admin to pick a sport and confirm by typing CLEAR.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ClearStatsDialog(
    member: ClubMemberDto,
    sports: List<Sport>,
    busy: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: (Sport) -> Unit,
) {
    // Both state holders are keyed on playerId, so opening the dialog for another member resets
    // the chosen sport and the typed phrase. If sports is empty, sport starts as null and
    // confirming stays disabled.
    val initialSport = remember(member.playerId) { mutableStateOf(sports.firstOrNull()) }
    val sport by initialSport
    val confirmPhrase = remember(member.playerId) { mutableStateOf("") }
    val phrase by confirmPhrase

    // Leading and trailing spaces are ignored, but case is not. " CLEAR " enables the button,
    // while "clear" does not.
    val canConfirm = sport != null && phrase.trim().equals("CLEAR", ignoreCase = false)
    val dialogTitle = tr("members_clear_dialog_title", member.displayAlias)
    val singularSport = tr(
        "members_clear_dialog_sport_singular",
        sport?.name?.let { prettySportLocalised(it) } ?: tr("members_clear_dialog_sport_dash")
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dialogTitle) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = tr("members_clear_dialog_warning"),
                    style = MaterialTheme.typography.bodySmall
                )

                // The picker appears only when there is a real choice. With one sport its name is
                // shown as plain text, and with none a dash is shown.
                if (sports.size > 1) {
                    var expanded by remember { mutableStateOf(false) }
                    // onExpandedChange toggles the menu but keeps it closed while busy.
                    ExposedDropdownMenuBox(
                        expanded = expanded,
                        onExpandedChange = { expanded = !expanded && !busy }
                    ) {
                        // The field is read-only and ignores typed input, so the sport changes
                        // only through the menu items.
                        OutlinedTextField(
                            value = sport?.let { prettySportLocalised(it.name) }
                                ?: tr("members_clear_dialog_sport_dash"),
                            onValueChange = {},
                            readOnly = true,
                            label = { Text(tr("members_clear_dialog_sport_label")) },
                            enabled = !busy,
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                            },
                            modifier = Modifier
                                .menuAnchor()
                                .fillMaxWidth()
                        )
                        ExposedDropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }
                        ) {
                            // Picking an item writes into the member-keyed state from above, so
                            // the selection lasts until the dialog is opened for a different
                            // member.
                            sports.forEach { s ->
                                DropdownMenuItem(
                                    text = { Text(prettySportLocalised(s.name)) },
                                    onClick = {
                                        initialSport.value = s
                                        expanded = false
                                    }
                                )
                            }
                        }
                    }
                } else {
                    Text(
                        singularSport,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                OutlinedTextField(
                    value = phrase,
                    onValueChange = { confirmPhrase.value = it },
                    label = { Text(tr("members_clear_dialog_type_to_confirm")) },
                    singleLine = true,
                    enabled = !busy,
                    supportingText = {
                        val trimmed = phrase.trim().uppercase()
                        if (trimmed.isNotEmpty() && trimmed != "CLEAR") {
                            Text(
                                "Must match exactly",
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                // The error comes from the caller and stays visible until the caller clears it.
                if (error != null) {
                    Text(
                        error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { sport?.let(onConfirm) },
                enabled = !busy && canConfirm,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                )
            ) {
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                }
                // The label switches to the in-progress text while busy. The start padding is zero
                // otherwise, so the label sits centred without the spinner.
                Text(
                    text = if (busy) tr("members_clear_dialog_clearing")
                    else tr("members_clear_dialog_clear_button"),
                    modifier = Modifier.padding(start = if (busy) 8.dp else 0.dp)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) {
                Text(tr("common_cancel"))
            }
        }
    )
}
