package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.localAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.launch

@Composable
private fun RenameSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    // Keyed on clubId so that switching clubs resets the field to that club's name. The other
    // states are not keyed and carry over.
    var name by rememberSaveable(summary.clubId) { mutableStateOf(summary.name) }
    var saving by rememberSaveable { mutableStateOf(false) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    var status by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // The locale is read here during composition because the coroutine below cannot call the
    // composable tr, so it uses translate with this value.
    val locale = localAppLocaleState.current.value
    val trimmedName = name.trim()
    // Comparing the trimmed text means that edits adding only surrounding spaces leave Save
    // disabled.
    val nameChanged = trimmedName != summary.name
    // Names shorter than two characters keep the button disabled.
    val nameValid = trimmedName.length >= 2

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_rename_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                error = null
                status = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving,
            label = { Text(tr("club_settings_name_label")) },
            singleLine = true,
        )
        Button(
            onClick = {
                error = null
                status = null
                saving = true
                scope.launch {
                    try {
                        // Sends the trimmed name as it was when the button was clicked.
                        val result = api.updateClubName(summary.clubId, trimmedName)
                        onClubUpdated(
                            ClubSummary(
                                clubId = result.clubId,
                                name = result.name,
                                urlSlug = result.urlSlug,
                            ),
                        )
                        status = translate("club_settings_saved", locale)
                    } catch (e: ClientRequestException) {
                        // Keeps only the first line of a non-blank body. If the body is blank or
                        // cannot be read, msg is null and the generic server error is shown.
                        val msg =
                            try {
                                e.response
                                    .bodyAsText()
                                    .takeIf { it.isNotBlank() }
                                    ?.lineSequence()
                                    ?.firstOrNull()
                                    ?.trim()
                            } catch (_: Exception) {
                                null
                            }
                        error =
                            when {
                                // A first line ending with this suffix is shown as the
                                // slug-conflict message, and any other client-error text is shown
                                // as it is.
                                msg != null && msg.endsWith("is own by separate user") ->
                                    translate("club_settings_slug_conflict", locale)
                                else -> msg ?: translate("club_settings_server_error", locale)
                            }
                    } catch (_: ServerResponseException) {
                        error = translate("club_settings_server_error", locale)
                    } catch (_: Exception) {
                        // Every other failure, including network errors, is reported with the
                        // not-admin message.
                        error = translate("club_settings_not_admin", locale)
                    } finally {
                        // Runs on every outcome, so the field and button are enabled again.
                        saving = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving && nameChanged && nameValid,
        ) {
            Text(if (saving) tr("club_settings_saving") else tr("club_settings_save"))
        }
        if (!nameValid) {
            Text(
                tr("club_settings_name_too_short"),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        status?.let { InfoLine(it) }
        error?.let { ErrorLine(it) }
    }
}
