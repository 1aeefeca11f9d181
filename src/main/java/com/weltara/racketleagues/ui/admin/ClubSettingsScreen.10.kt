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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.prettySportLocalised
import kotlinx.coroutines.launch

/**
 * Lets an admin disable any enabled sport for this club. The action is
 * gated behind a confirmation dialog.
 */
@Composable
private fun DisableSportSection(
    api: RacketLeaguesApi,
    clubId: String,
    enabledSports: List<Sport>,
    onSportDisabled: () -> Unit,
) {
    // Name of the sport whose disable request is running. While it is non-null, every button stays
    // off and that row shows the in-progress label.
    var sportToDisable by rememberSaveable { mutableStateOf<String?>(null) }
    var feedback by rememberSaveable { mutableStateOf<String?>(null) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    // Non-null opens the confirmation dialog for that sport name. Nothing is sent to the server
    // until the user confirms.
    var pendingDisable by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            com.weltara.racketleagues.ui.common.tr("club_settings_disable_sport_heading"),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            com.weltara.racketleagues.ui.common.tr("club_settings_disable_sport_hint"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        enabledSports.forEach { sport ->
            val isThis = sportToDisable == sport.name
            // Any running request locks all rows, so only one disable can be in flight at a time.
            val disabled = sportToDisable != null
            val pretty = sport.name.prettySportLocalised()
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(pretty, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                Button(
                    onClick = {
                        // Only asks for confirmation; the dialog below does the actual disabling.
                        error = null
                        feedback = null
                        pendingDisable = sport.name
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !disabled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text(
                        if (isThis)
                            com.weltara.racketleagues.ui.common.tr("club_settings_disable_sport_disabling")
                        else
                            com.weltara.racketleagues.ui.common.tr(
                                "club_settings_disable_sport_button",
                                pretty,
                            ),
                    )
                }
            }
        }
        // Both messages are cleared before each attempt, so at most one of them is shown.
        feedback?.let { InfoLine(it) }
        error?.let { ErrorLine(it) }
    }

    pendingDisable?.let { sportName ->
        val sport = Sport.entries.firstOrNull { it.name == sportName }
        // Falls back to the raw stored name when no Sport entry matches it.
        val pretty = sport?.name?.prettySportLocalised() ?: sportName
        // Locale and label are captured here so the dialog text and the result message use the
        // same values the user saw.
        val currentLocale = locale
        val currentPretty = pretty
        // Outside taps and back only close the dialog when no disable is running.
        AlertDialog(
            onDismissRequest = { if (sportToDisable == null) pendingDisable = null },
            title = {
                Text(
                    com.weltara.racketleagues.ui.common.translate(
                        currentLocale,
                        "club_settings_disable_sport_confirm_title",
                        currentPretty,
                    )
                )
            },
            text = {
                Text(
                    com.weltara.racketleagues.ui.common.translate(
                        currentLocale,
                        "club_settings_disable_sport_confirm_body",
                        currentPretty,
                    )
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        val target = sportName
                        scope.launch {
                            // Closes the dialog and clears old messages first, then marks the
                            // sport as in flight, which locks the buttons.
                            pendingDisable = null
                            error = null
                            feedback = null
                            sportToDisable = target
                            try {
                                api.disableSport(clubId, target)
                                // Runs only after the server call succeeds. If it throws, the
                                // catch below reports it as an error and no success message is
                                // shown.
                                onSportDisabled()
                                feedback = com.weltara.racketleagues.ui.common.translate(
                                    currentLocale,
                                    "club_settings_disable_sport_success",
                                    currentPretty,
                                )
                            } catch (t: Throwable) {
                                // Catching Throwable also catches cancellation when the scope
                                // ends. Any failure becomes a localised message.
                                error = ErrorMapper.userMessage(t, currentLocale)
                            } finally {
                                // Always runs, so the buttons unlock after both success and
                                // failure.
                                sportToDisable = null
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text(
                        com.weltara.racketleagues.ui.common.translate(
                            currentLocale,
                            "club_settings_disable_sport_confirm_action",
                            currentPretty,
                        )
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { pendingDisable = null },
                    enabled = sportToDisable == null,
                ) {
                    Text(com.weltara.racketleagues.ui.common.tr("dialog_cancel"))
                }
            },
        )
    }
}
