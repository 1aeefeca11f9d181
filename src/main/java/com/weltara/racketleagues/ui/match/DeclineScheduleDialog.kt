/*
 * Shows an alert dialog that collects an optional free-text reason and reports it to the caller.
 * The draft reason lives in saveable state inside the dialog. Confirming passes the trimmed text,
 * or null when it is blank, to onSubmit. Cancelling or dismissing calls onDismiss.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.tr

/**
 * Neither callback hides the dialog itself, so the caller must stop composing it after onSubmit or
 * onDismiss.
 */
@Composable
fun DeclineScheduleDialog(
    onSubmit: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberSaveable keeps the draft across configuration changes, and it starts empty each time
    // the dialog enters composition.
    var reason by rememberSaveable { mutableStateOf("") }
    // On confirm, "  late  " becomes "late", and whitespace-only input becomes null rather than an
    // empty string.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    val trimmed = reason.trim()
                    onSubmit(trimmed.ifBlank { null })
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.onErrorContainer,
                ),
            ) {
                ComposableSingletonsDeclineScheduleDialog.submitButtonContent(this)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsDeclineScheduleDialog.cancelButtonContent)
        },
        title = ComposableSingletonsDeclineScheduleDialog.titleContent,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    tr("decline_schedule_intro"),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Input longer than 255 characters is cut to its first 255, so pasting 300
                // characters keeps 255. The cut happens before the trim on submit, so leading
                // spaces count toward the limit.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it.take(255) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsDeclineScheduleDialog.reasonLabelContent,
                    singleLine = false,
                    minLines = 2,
                )
            }
        },
    )
}
