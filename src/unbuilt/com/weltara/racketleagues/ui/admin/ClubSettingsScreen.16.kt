/*
 * Lets a club owner hand the club to another member. A text button opens a dialog that loads the
 * club's members and narrows them locally by a search string. The user picks one member by tapping
 * its row or its radio button. The transfer button unlocks only once the picked member's username,
 * or display name when there is none, is typed into a confirmation field; it then calls
 * transferOwnership in a coroutine. While that call runs, a transferring flag blocks dismissal and
 * both buttons; success calls onDone, and failure shows the message and keeps the dialog open.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

/** Ownership transfer: pick one member and hand them the club. */
@Composable
private fun TransferOwnershipSection(
    api: RacketLeaguesApi,
    clubId: String,
    ownerId: String,
    clubName: String,
    color: Color,
    onDone: () -> Unit,
) {
    var showDialog by remember { mutableStateOf(false) }
    TextButton(onClick = { showDialog = true }) { Text(tr("club_settings_transfer_button"), color = color) }
    if (showDialog) {
        // The trailing lambda is onDismiss and is the only place showDialog is set back to false;
        // onDone is forwarded unchanged and does not clear it.
        TransferOwnershipDialog(api, clubId, ownerId, clubName, color, onDone) { showDialog = false }
    }
}

/**
 * All picker state is remembered inside this dialog, so closing and reopening it starts again with
 * an empty search, no selection and a fresh member load.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun TransferOwnershipDialog(
    api: RacketLeaguesApi,
    clubId: String,
    ownerId: String,
    clubName: String,
    color: Color,
    onDone: () -> Unit,
    onDismiss: () -> Unit,
) {
    // This scope is cancelled when the dialog leaves composition, and a transfer still running is
    // cancelled with it.
    val scope = rememberCoroutineScope()
    var search by remember { mutableStateOf("") }
    var members by remember { mutableStateOf<List<ClubMemberDto>>(emptyList()) }
    // Null means nothing is picked, which hides the confirmation field and keeps the transfer
    // button disabled.
    var selectedId by remember { mutableStateOf<String?>(null) }
    var confirm by remember { mutableStateOf("") }
    var transferring by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Runs on first composition and again whenever clubId changes; a reload does not reset search
    // or selection.
    LaunchedEffect(clubId) {
        // Eligible targets are any non-owner member; the picker searches locally.
        members = try {
            // Rows without a userId are dropped because selection and transfer key on userId. Rows
            // whose userId equals ownerId are dropped too.
            api.listClubMembers(clubId).filter { it.userId != ownerId && it.userId != null }
        } catch (e: Exception) {
            // A failed load leaves the list empty, so no row can be picked, and shows the
            // exception message.
            error = e.message
            emptyList()
        }
    }

    // A blank search shows every loaded member. Otherwise a case-insensitive substring of
    // displayName or username must match, so "ann" matches "Joanna"; a null username never
    // matches.
    val shown = members.filter {
        search.isBlank() || it.displayName.contains(search, ignoreCase = true) ||
            (it.username?.contains(search, ignoreCase = true) == true)
    }
    // Looked up in members rather than shown; since typing in the search box clears selectedId, a
    // picked member stays among the visible rows.
    val selected = members.firstOrNull { it.userId == selectedId }

    AlertDialog(
        onDismissRequest = { if (!transferring) onDismiss() },
        title = { Text(tr("club_settings_transfer_title", mapOf("club" to clubName))) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                ErrorLine(tr("club_settings_transfer_warning"))
                // Each keystroke clears the selection, so a member filtered out of view cannot
                // stay picked.
                OutlinedTextField(
                    value = search,
                    onValueChange = { search = it; selectedId = null },
                    label = { Text(tr("club_settings_transfer_search")) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = color, focusedLabelColor = color, cursorColor = color,
                    ),
                )
                shown.forEach { m ->
                    val handle = m.username
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedId = m.userId }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = (selectedId == m.userId),
                            onClick = { selectedId = m.userId },
                            colors = RadioButtonDefaults.colors(selectedColor = color),
                        )
                        // For displayName "Sam Kay" and username "samk" the row reads "Sam Kay |
                        // samk"; without a username it reads only "Sam Kay".
                        Text(
                            if (handle != null) "${m.displayName} | $handle" else m.displayName,
                            modifier = Modifier.padding(start = 4.dp),
                        )
                    }
                }
                // The transfer button compares this text exactly and case-sensitively with the
                // picked member's username, or with displayName when username is null. For
                // username "samk", typing "SamK" keeps the button disabled. The text is kept when
                // another member is picked, so it must then match the new one.
                selected?.let { sel ->
                    OutlinedTextField(
                        value = confirm,
                        onValueChange = { confirm = it },
                        label = {
                            val handle = sel.username
                            Text(tr(handle?.let { "club_settings_transfer_confirm_prompt" } ?: "club_settings_transfer_confirm_prompt_nameonly",
                                buildMap {
                                    // A null username becomes an empty string, so the map always
                                    // has handle, name and club; in that case the nameonly prompt
                                    // key is used.
                                    put("handle", handle ?: "")
                                    put("name", sel.displayName)
                                    put("club", clubName)
                                }))
                        },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = color, focusedLabelColor = color, cursorColor = color,
                        ),
                    )
                }
                // Shows either the load failure or the last transfer failure; starting a transfer
                // clears it first.
                error?.let { ErrorLine(it) }
            }
        },
        confirmButton = {
            val sel = selected
            val token = sel?.username ?: sel?.displayName.orEmpty()
            TextButton(
                enabled = sel != null && confirm == token && !transferring,
                onClick = {
                    val target = selectedId ?: return@TextButton
                    transferring = true
                    error = null
                    scope.launch {
                        try {
                            api.transferOwnership(clubId, target, clubName)
                            // Cleared before onDone so the buttons work again if the dialog stays
                            // on screen.
                            transferring = false
                            onDone()
                        } catch (e: Exception) { error = e.message; transferring = false }
                    }
                },
            ) { Text(tr(if (transferring) "club_settings_transfer_transferring" else "club_settings_transfer_confirm"), color = color) }
        },
        dismissButton = { TextButton(enabled = !transferring, onClick = onDismiss) { Text(tr("club_settings_transfer_cancel")) } },
    )
}
