/*
 * Shows a modal for disputing a match result. The typed reason lives in saveable local state and
 * reaches the caller only through onSubmit, while cancelling goes through onDismiss. The dialog
 * never hides itself, so the caller must stop showing it in both callbacks.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.tr

/** Dialog asking for an optional reason when disputing a match result; a blank reason is submitted as null. */
@Composable
fun DisputeDialog(onSubmit: (String?) -> Unit, onDismiss: () -> Unit) {
    // Saveable state keeps the typed reason across configuration changes such as rotation. It
    // starts empty on first show.
    var reason by rememberSaveable { mutableStateOf("") }
    // A back press or outside tap calls onDismiss, like Cancel. Submit trims first, so "  late  "
    // is sent as "late".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.onErrorContainer,
                ),
                onClick = { onSubmit(reason.trim().ifBlank { null }) },
            ) { ComposableSingletonsDisputeDialog.submitButtonContent(this) }
        },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsDisputeDialog.cancelButtonContent) },
        title = ComposableSingletonsDisputeDialog.titleContent,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(tr("dispute_intro"), style = MaterialTheme.typography.bodyMedium)
                // Longer input, including pasted text, is cut to 255 characters rather than
                // rejected. The cut happens before trimming, so the submitted reason can be
                // shorter.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it.take(255) },
                    label = ComposableSingletonsDisputeDialog.noteLabelContent,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    minLines = 2,
                )
            }
        },
    )
}
