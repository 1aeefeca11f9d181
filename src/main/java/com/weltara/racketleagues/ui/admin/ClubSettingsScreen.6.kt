package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.tr

// Join-code section of the club settings screen: the current code, the regenerate chip,
// status lines and the confirmation dialog.
@Composable
private fun JoinCodeSection(
    api: RacketLeaguesApi,
    clubId: String,
    initialJoinCode: String?,
    accent: Color,
) {
    // Keyed on the club so a different club starts from its own initial code.
    var joinCode = rememberSaveable(clubId) { mutableStateOf(initialJoinCode.orEmpty()) }
    // Unlike the join code, these flags are not keyed on the club. They survive configuration
    // changes, so an in-progress state or an open dialog is restored after rotation.
    var regenerating = rememberSaveable { mutableStateOf(false) }
    var confirmOpen = rememberSaveable { mutableStateOf(false) }
    var errorMessage = rememberSaveable { mutableStateOf<String?>(null) }
    var infoMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // The locale is read during composition and handed to the regeneration call, because the click
    // handler runs outside composition.
    val locale = LocalAppLocaleState.current.value
    val dash = tr("club_settings_join_code_dash")
    val confirmTitle = tr("club_settings_join_code_confirm_title")
    val confirmBody = tr("club_settings_join_code_confirm_body")

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            tr("club_settings_join_code_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_join_code_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // An empty code, including a null initial code, shows the localized dash instead of a
        // blank line.
        Text(
            joinCode.value.ifEmpty { dash },
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        // Opening the dialog is the only path to regeneration. The chip is disabled and relabelled
        // while a request runs, so it cannot start a second one.
        AccentChip(
            text = if (regenerating.value) tr("club_settings_join_code_regenerating") else tr("club_settings_join_code_regenerate"),
            accent = accent,
            onClick = { confirmOpen.value = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = !regenerating.value,
        )
        // The info and error lines are held separately, so both can show at once.
        infoMessage.value?.let { msg -> InfoLine(msg) }
        errorMessage.value?.let { msg -> ErrorLine(msg) }
    }

    if (confirmOpen.value) {
        // Back presses and outside taps close the dialog only while no regeneration is running, so
        // it stays open until the request started from its confirm button settles.
        AlertDialog(
            onDismissRequest = {
                if (!regenerating.value) confirmOpen.value = false
            },
            confirmButton = {
                Button(
                    onClick = { regenerateJoinCodeFromConfirm(
                            scope = scope,
                            confirmOpen = confirmOpen,
                            errorMessage = errorMessage,
                            infoMessage = infoMessage,
                            regenerating = regenerating,
                            api = api,
                            clubId = clubId,
                            locale = locale,
                            joinCode = joinCode,
                    ) },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text(tr("club_settings_join_code_confirm_ok"))
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmOpen.value = false }) {
                    Text(tr("club_settings_join_code_confirm_cancel"))
                }
            },
            title = { Text(confirmTitle) },
            text = { Text(confirmBody) },
        )
    }
}
