package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr

/**
 * Body of the clear-stats dialog: a sport picker (only when there is more
 * than one sport to choose from), the typed confirmation field and any error.
 */
@Composable
private fun ClearStatsDialogBody(
    sports: List<Sport>,
    emptyMessage: String,
    busy: Boolean,
    typed: MutableState<String>,
    error: String?,
    selected: MutableState<Sport?>
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            tr("members_clear_dialog_body"),
            style = MaterialTheme.typography.bodyMedium
        )
        // With zero or one sport no picker is drawn and the empty message shows instead, so
        // `selected` keeps whatever value it already had; if that is null, `confirmClearStats`
        // does nothing.
        if (sports.size > 1) {
            HorizontalDivider()
            Text(
                tr("members_clear_dialog_sport_heading"),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            sports.forEach { sport ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection compares sports by equality, and picking is locked while `busy` so
                    // the sport cannot change under a running clear.
                    RadioButton(
                        selected = selected.value == sport,
                        onClick = { selected.value = sport },
                        enabled = !busy
                    )
                    Text(
                        prettySportLocalised(sport.name),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        } else {
            Text(
                emptyMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        HorizontalDivider()
        Text(
            tr("members_clear_dialog_type_clear"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The typed text is stored as entered; this field is also locked while `busy`.
        OutlinedTextField(
            value = typed.value,
            onValueChange = { typed.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text("CLEAR") },
            singleLine = true
        )
        if (error != null) {
            Text(
                error,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

@Composable
private fun ClearStatsButton(onClick: () -> Unit, busy: Boolean) {
    // Disabled while `busy` so a second clear cannot be started on top of one in progress.
    TextButton(onClick = onClick, enabled = !busy) {
        Text(tr("members_clear_button"))
    }
}

/** Confirms the clear only once a sport has been picked. */
private fun confirmClearStats(selected: MutableState<Sport?>, onConfirm: (Sport) -> Unit) {
    // The state is read once into a local so the null check smart-casts and the same value reaches
    // `onConfirm`.
    val sport = selected.value
    // A null selection returns silently, with no error shown and no callback.
    if (sport != null) {
        onConfirm(sport)
    }
}
