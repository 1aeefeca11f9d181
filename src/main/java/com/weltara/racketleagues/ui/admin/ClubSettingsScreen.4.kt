package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.billing.SponsorUnlockCta
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.rememberImagePickerLauncher
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

/**
 * The sponsor card: the editable sponsor name + link, the logo + banner pickers, the save action,
 * and the remove action guarded by a confirmation dialog.
 */
@Composable
private fun SponsorSection(
    api: RacketLeaguesApi,
    club: ClubSummary,
    accent: Color,
    onClubUpdated: (ClubSummary) -> Unit,
    sponsorUnlocked: Boolean,
    onSponsorUnlocked: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The locale is read at composition and passed with every request.
    val locale = LocalAppLocaleState.current.value

    // Editable drafts, seeded from the persisted sponsor state and re-seeded whenever the club's
    // sponsor fields change.
    var nameDraft by rememberSaveable(club.clubId) { mutableStateOf(club.sponsorName.orEmpty()) }
    var urlDraft by rememberSaveable(club.clubId) { mutableStateOf(club.sponsorUrl.orEmpty()) }
    // One busy flag covers every action, so at most one request runs at a time and all controls
    // are disabled meanwhile.
    var busy by rememberSaveable { mutableStateOf(false) }
    var pendingInfo by rememberSaveable { mutableStateOf<String?>(null) }
    var pendingError by rememberSaveable { mutableStateOf<String?>(null) }
    var showRemoveDialog by rememberSaveable { mutableStateOf(false) }
    // The drafts are re-seeded whenever the persisted sponsor name or link changes, for example
    // after a save returns the server's values. The rememberSaveable keys only reset them when the
    // club changes.
    LaunchedEffect(club.clubId, club.sponsorName, club.sponsorUrl) {
        nameDraft = club.sponsorName.orEmpty()
        urlDraft = club.sponsorUrl.orEmpty()
    }

    val trimmedName = nameDraft.trim()
    val trimmedUrl = urlDraft.trim()
    // A null persisted value counts as empty, and the drafts are trimmed before comparing. So
    // persisted "Acme" with a draft of "Acme  " leaves saving disabled.
    val canSaveSponsor = trimmedName != (club.sponsorName ?: "") ||
        trimmedUrl != (club.sponsorUrl ?: "")
    val hasSponsor = !club.sponsorName.isNullOrBlank()
    val hasLogo = !club.sponsorLogoUrl.isNullOrBlank()
    val hasBanner = !club.sponsorBannerUrl.isNullOrBlank()
    // Uploads depend on a saved sponsor name, not on the draft, so typing a name is not enough
    // until it has been saved.
    val logoBlocked = !hasSponsor
    val bannerBlocked = !hasSponsor

    val onLogoPicked = rememberImagePickerLauncher { picked ->
        scope.launch {
            // Messages from the previous action are cleared before each new request.
            busy = true
            pendingError = null
            pendingInfo = null
            try {
                onClubUpdated(api.uploadSponsorLogo(club.clubId, picked, locale))
            } catch (e: Exception) {
                // If the exception has no message this stays null, and no error line is shown.
                pendingError = e.message
            } finally {
                // The flag is reset in finally so the controls come back after a failure too.
                busy = false
            }
        }
    }
    val onBannerPicked = rememberImagePickerLauncher { picked ->
        scope.launch {
            busy = true
            pendingError = null
            pendingInfo = null
            try {
                onClubUpdated(api.uploadSponsorBanner(club.clubId, picked, locale))
            } catch (e: Exception) {
                pendingError = e.message
            } finally {
                busy = false
            }
        }
    }

    // These strings are resolved during composition so the callbacks and coroutines below use
    // plain values.
    val logoRemoved = tr("club_settings_sponsor_logo_removed")
    val bannerRemoved = tr("club_settings_sponsor_banner_removed")
    val sponsorRemoved = tr("club_settings_sponsor_removed")
    val removeSponsorTitle = tr("club_settings_sponsor_remove_title")
    val removeSponsorBody = tr("club_settings_sponsor_remove_body")

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr("club_settings_sponsor_heading"), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(
            tr("club_settings_sponsor_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // Until the sponsor feature is unlocked, show the unlock CTA.
        if (!sponsorUnlocked) {
            SponsorUnlockCta(api = api, clubId = club.clubId, accent = accent, onUnlockApplied = onSponsorUnlocked)
        }

        // Sponsor name + link; the name is capped at 100 characters, the link at 255.
        OutlinedTextField(
            value = nameDraft,
            onValueChange = { if (it.length <= 100) nameDraft = it },
            label = { Text(tr("club_settings_sponsor_name_label")) },
            singleLine = true,
            enabled = !busy,
            modifier = Modifier.fillMaxWidth(),
        )

        OutlinedTextField(
            value = urlDraft,
            onValueChange = { if (it.length <= 255) urlDraft = it },
            label = { Text(tr("club_settings_sponsor_url_label")) },
            placeholder = { Text(tr("club_settings_sponsor_url_placeholder")) },
            singleLine = true,
            enabled = !busy,
            modifier = Modifier.fillMaxWidth(),
        )

        // Saving needs a non-empty trimmed name, so clearing the sponsor goes through the remove
        // dialog instead.
        AccentChip(
            text = if (busy) tr("club_settings_sponsor_saving") else tr("club_settings_sponsor_save"),
            accent = accent,
            onClick = {
                scope.launch {
                    busy = true
                    pendingError = null
                    pendingInfo = null
                    try {
                        // The trimmed values are sent, matching what canSaveSponsor compared
                        // against.
                        onClubUpdated(api.updateClubSponsor(club.clubId, trimmedName, trimmedUrl, locale = locale))
                    } catch (e: Exception) {
                        pendingError = e.message
                    } finally {
                        busy = false
                    }
                }
            },
            enabled = !busy && canSaveSponsor && trimmedName.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        )

        // Logo: add/replace + a remove link once one exists.
        AccentChip(
            text = when {
                busy -> tr("club_settings_sponsor_uploading")
                hasLogo -> tr("club_settings_sponsor_logo_change")
                else -> tr("club_settings_sponsor_logo_upload")
            },
            accent = accent,
            onClick = { onLogoPicked() },
            enabled = !busy && !logoBlocked,
            modifier = Modifier.fillMaxWidth(),
        )
        if (logoBlocked) {
            Text(tr("club_settings_sponsor_logo_needs_name"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (hasLogo) {
            TextButton(
                enabled = !busy,
                onClick = {
                    scope.launch {
                        busy = true
                        pendingError = null
                        pendingInfo = null
                        try {
                            // This sends the persisted name and link rather than the drafts, so
                            // removing the logo never saves unsaved text edits.
                            val updated = api.updateClubSponsor(club.clubId, club.sponsorName.orEmpty(), club.sponsorUrl, removeLogo = true, locale = locale)
                            // This is reached only when the request succeeds; a failure skips
                            // straight to the error message.
                            pendingInfo = logoRemoved
                            onClubUpdated(updated)
                        } catch (e: Exception) {
                            pendingError = e.message
                        } finally {
                            busy = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr("club_settings_sponsor_logo_remove")) }
        }

        // Banner: add/replace, or a hint while no banner is set.
        AccentChip(
            text = when {
                busy -> tr("club_settings_sponsor_uploading")
                hasBanner -> tr("club_settings_sponsor_banner_change")
                else -> tr("club_settings_sponsor_banner_upload")
            },
            accent = accent,
            onClick = { onBannerPicked() },
            enabled = !busy && !bannerBlocked,
            modifier = Modifier.fillMaxWidth(),
        )
        // The needs-name hint takes priority, and the banner hint appears only once uploads are
        // possible.
        if (bannerBlocked) {
            Text(tr("club_settings_sponsor_banner_needs_name"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else if (!hasBanner) {
            Text(tr("club_settings_sponsor_banner_hint"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (hasBanner) {
            TextButton(
                enabled = !busy,
                onClick = {
                    scope.launch {
                        busy = true
                        pendingError = null
                        pendingInfo = null
                        try {
                            // This sends the persisted name and link rather than the drafts, so
                            // removing the banner never saves unsaved text edits.
                            val updated = api.updateClubSponsor(club.clubId, club.sponsorName.orEmpty(), club.sponsorUrl, removeBanner = true, locale = locale)
                            pendingInfo = bannerRemoved
                            onClubUpdated(updated)
                        } catch (e: Exception) {
                            pendingError = e.message
                        } finally {
                            busy = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr("club_settings_sponsor_banner_remove")) }
        }

        // Remove is a link, guarded by a confirmation before it clears anything.
        if (hasSponsor || hasLogo || hasBanner) {
            TextButton(onClick = { showRemoveDialog = true }, modifier = Modifier.fillMaxWidth(), enabled = !busy,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)) {
                Text(tr("club_settings_sponsor_remove_cta"))
            }
        }

        pendingInfo?.let { InfoLine(it) }
        // Both messages may show together only if set separately. Each action resets both first,
        // so normally at most one appears.
        pendingError?.let { ErrorLine(it) }
    }

    if (showRemoveDialog) {
        // While a request is running, the dialog cannot be dismissed from outside.
        AlertDialog(
            onDismissRequest = { if (!busy) showRemoveDialog = false },
            title = { Text(removeSponsorTitle) },
            text = { Text(removeSponsorBody) },
            confirmButton = {
                Button(
                    onClick = {
                        showRemoveDialog = false
                        scope.launch {
                            busy = true
                            pendingError = null
                            pendingInfo = null
                            try {
                                // Empty name and link plus both remove flags clear every sponsor
                                // field in one request.
                                val updated = api.updateClubSponsor(
                                    clubId = club.clubId,
                                    sponsorName = "",
                                    sponsorUrl = "",
                                    removeLogo = true,
                                    removeBanner = true,
                                    locale = locale,
                                )
                                // The drafts are cleared explicitly because the effect above only
                                // fires when the persisted name or link changes. If only a logo or
                                // banner existed, those fields stay null and any unsaved draft
                                // text would otherwise remain.
                                nameDraft = ""
                                urlDraft = ""
                                pendingInfo = sponsorRemoved
                                onClubUpdated(updated)
                            } catch (e: Exception) {
                                pendingError = e.message
                            } finally {
                                busy = false
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text(tr("club_settings_sponsor_remove_cta")) }
            },
            dismissButton = {
                TextButton(onClick = { showRemoveDialog = false }, enabled = !busy) { Text(tr("club_settings_cancel")) }
            },
        )
    }
}
