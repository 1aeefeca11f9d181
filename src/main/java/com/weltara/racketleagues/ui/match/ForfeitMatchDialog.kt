/*
 * Shows a stateless confirmation dialog for forfeiting a match, with the opponent's alias or a
 * translated fallback in the intro. The title and button labels come from shared lambdas in
 * ComposableSingletonsForfeitMatchDialog.
 */
package com.weltara.racketleagues.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.tr

/**
 * Confirmation prompt for forfeiting a match. Shows an intro naming the opponent
 * (`forfeit_intro`) and a follow-up note (`forfeit_hint`) before the user accepts.
 */
@Composable
internal fun ForfeitMatchDialog(
    opponentAlias: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Back-press or outside-tap and the cancel button both call onDismiss. The dialog keeps no
    // visibility state, so the caller must stop composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsForfeitMatchDialog.titleContent,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A null alias is replaced by the translated fallback, which is then passed to tr
                // as the argument for forfeit_intro.
                Text(
                    tr("forfeit_intro", opponentAlias ?: tr("forfeit_opponent_fallback")),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The muted colour and smaller style set the hint below the intro.
                Text(
                    tr("forfeit_hint"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        confirmButton = {
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.errorContainer,
                    contentColor = MaterialTheme.colorScheme.onErrorContainer,
                ),
            ) {
                // The label lambda is called with the Button's RowScope as its receiver.
                ComposableSingletonsForfeitMatchDialog.submitButtonContent(this)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsForfeitMatchDialog.cancelButtonContent)
        },
    )
}
