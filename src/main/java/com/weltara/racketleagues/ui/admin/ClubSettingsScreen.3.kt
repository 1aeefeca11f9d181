package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.rememberImagePickerLauncher
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

@Composable
private fun ClubPhotoSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    accent: Color,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    var uploading by rememberSaveable { mutableStateOf(false) }
    var infoMessage by rememberSaveable { mutableStateOf<String?>(null) }
    var errorMessage by rememberSaveable { mutableStateOf<String?>(null) }

    val scope = rememberCoroutineScope()
    val appLocale = LocalAppLocaleState.current.value
    // Keyed on appLocale so a language change rebuilds the callback; the coroutine resolves its
    // message with this captured locale instead of calling tr() outside composition.
    val onPicked = remember(scope, api, summary, onClubUpdated, appLocale) {
        { picked: PickedImage? ->
            if (picked != null) {
                // Both messages are cleared first, so only the latest operation's outcome is
                // shown.
                uploading = true; infoMessage = null; errorMessage = null
                scope.launch {
                    try {
                        val updated = api.uploadClubPhoto(
                            clubId = summary.id,
                            bytes = picked.bytes,
                            mime = picked.mime,
                            filename = picked.filename,
                        )
                        // The parent gets the server's updated summary before the success message
                        // appears.
                        onClubUpdated(updated)
                        infoMessage = AppStringsCatalog.tr("club_settings_photo_uploaded", appLocale)
                    } catch (t: Throwable) {
                        // Any failure becomes a localized error line; finally resets uploading on
                        // success, failure or cancellation.
                        errorMessage = errorMessageOf(t, appLocale)
                    } finally { uploading = false }
                }
            }
        }
    }
    val launchPicker = rememberImagePickerLauncher(onPicked)

    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Text(
            tr("club_settings_photo_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_photo_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // A null or empty URL counts as no photo, which also hides the remove button.
        val hasPhoto = !summary.photoUrl.isNullOrEmpty()
        AccentChip(
            label = when {
                // While a request runs, this label wins over the photo state.
                uploading -> tr("club_settings_photo_uploading")
                hasPhoto -> tr("club_settings_photo_change")
                else -> tr("club_settings_photo_upload")
            },
            accent = accent,
            onClick = remember(launchPicker) { { launchPicker() } },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uploading,
        )
        if (hasPhoto) {
            // Resolved here during composition so the coroutine can use it; it is a remember key,
            // so a locale change rebuilds the click handler.
            val removedMsg = tr("club_settings_photo_removed")
            TextButton(
                onClick = remember(scope, api, summary, onClubUpdated, removedMsg, appLocale) { {
                    // Delete reuses the uploading flag, so the picker chip and this button stay
                    // disabled until the request ends.
                    infoMessage = null; errorMessage = null; uploading = true
                    scope.launch {
                        try {
                            val updated = api.deleteClubPhoto(summary.id)
                            onClubUpdated(updated)
                            infoMessage = removedMsg
                        } catch (t: Throwable) {
                            errorMessage = errorMessageOf(t, appLocale)
                        } finally {
                            uploading = false
                        }
                    }
                } },
                enabled = !uploading,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) {
                Text(tr("club_settings_photo_remove"))
            }
        }
        infoMessage?.let { InfoLine(it) }
        errorMessage?.let { ErrorLine(it) }
    }
}
