/*
 * Shows a modal for proposing or editing a match time, with optional venue and notes, and reports
 * the entered values to the caller. Each field keeps its text in saveable state. The confirm
 * button is enabled only while the trimmed time parses through ukToServerDate. On confirm, the
 * venue and notes are trimmed and sent as null when blank. The dialog never closes itself: the
 * caller hides it after onSubmit or onDismiss.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.ui.common.DateTimePickerField
import com.weltara.racketleagues.ui.common.tr

/**
 * Propose-an-alternative-time modal with optional venue and notes.
 * Editing an active proposal is the same shape, just pre-filled.
 */
@Composable
fun ProposeTimeDialog(
    isUpdate: Boolean,
    initialTime: String? = null,
    initialVenue: String? = null,
    onSubmit: (time: String, venue: String?, notes: String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Entered in UK local time; only used to validate here, submitted trimmed as entered.
    var time by rememberSaveable { mutableStateOf(initialTime.orEmpty()) }
    var venue by rememberSaveable { mutableStateOf(initialVenue.orEmpty()) }
    // Notes always start empty, even when editing an existing proposal, unlike time and venue.
    var notes by rememberSaveable { mutableStateOf("") }
    // The same trimmed string is both validated and submitted, so what passes the check is exactly
    // what the caller receives.
    val trimmedTime = time.trim()
    // Whitespace-only input such as "   " trims to empty and fails here without ukToServerDate
    // being called.
    val timeValid = trimmedTime.isNotEmpty() && ukToServerDate(trimmedTime) != null
    // Neither button closes the dialog directly; the caller must stop showing it after onSubmit.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                enabled = timeValid,
                onClick = {
                    onSubmit(trimmedTime, venue.trim().ifBlank { null }, notes.trim().ifBlank { null })
                }
            ) {
                // isUpdate only swaps labels; the submitted values are built the same way in both
                // modes.
                Text(tr(if (isUpdate) "propose_time_btn_update" else "propose_time_btn_propose"))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(tr("common_cancel")) } },
        title = { Text(tr(if (isUpdate) "propose_time_title_update" else "propose_time_title_propose")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    tr("propose_time_intro"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The picker gets the raw, untrimmed text, so trimming happens only in validation
                // and submission.
                DateTimePickerField(
                    label = tr("propose_time_date_label"),
                    value = time,
                    onValueChange = { time = it },
                    modifier = Modifier.fillMaxWidth(),
                    includeTime = true,
                    placeholder = tr("date_picker_placeholder")
                )
                // Input is cut to 100 characters before trimming; pasting 120 characters keeps the
                // first 100.
                OutlinedTextField(
                    value = venue,
                    onValueChange = { venue = it.take(100) },
                    label = { Text(tr("propose_time_venue_label")) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                // Notes are cut to 255 characters and shown at least two lines tall.
                OutlinedTextField(
                    value = notes,
                    onValueChange = { notes = it.take(255) },
                    label = { Text(tr("propose_time_note_label")) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    minLines = 2
                )
            }
        }
    )
}
