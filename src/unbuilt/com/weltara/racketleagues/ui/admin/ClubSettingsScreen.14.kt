/*
 * Edits one club's settings: it loads the club's public summary, copies its name and two colour
 * hex strings into local editable state, and sends them back through `api.updateClub` when Save is
 * tapped. The server's answer replaces both the cached `club` and the fields, so the screen always
 * shows what was stored. A separate switch section updates only the alias-edit flag through the
 * same endpoint and hands the result back through a callback. That callback also refreshes `club`.
 * The ownership-transfer section takes the latest club name.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClubSettingsScreen(
    api: RacketLeaguesApi,
    auth: Auth,
    player: Player,
    clubId: String,
    onOwnershipTransferred: () -> Unit,
    onSaved: () -> Unit,
    onBack: () -> Unit,
) {
    // Null until the first load succeeds; the body shows a spinner while both this and `loadError`
    // are null.
    var club by remember { mutableStateOf<ClubSummary?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    var name by remember { mutableStateOf("") }
    // Hex strings are kept as typed; the swatches below match them case-insensitively.
    var primaryHex by remember { mutableStateOf("") }
    var secondaryHex by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }
    var saveError by remember { mutableStateOf<String?>(null) }
    // Cleared by every edit, so "saved" never stays on screen for values that differ from what was
    // stored.
    var saveOk by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on `clubId`, so a different club reloads and its values overwrite any unsaved edits in
    // the fields.
    LaunchedEffect(clubId) {
        loadError = null
        // Any exception from the call ends up in `loadError`, with a fixed text when it has no
        // message.
        runCatching { api.getPublicClub(clubId) }
            .onSuccess { loaded ->
                club = loaded
                name = loaded.name
                primaryHex = loaded.primaryColorHex
                secondaryHex = loaded.secondaryColorHex
            }
            .onFailure { loadError = it.message ?: "Failed to load" }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("club_settings_title")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            // Local copy so the `else` branch can pass a non-null `ClubSummary` to the alias
            // section; the delegated state itself can't be smart-cast.
            val c = club
            when {
                // `loadError` can't be smart-cast either, so the elvis supplies a `String`; in
                // this branch it is already non-null.
                loadError != null -> AppError(message = loadError ?: tr("common_error_load"))
                c == null -> CircularProgressIndicator()
                else -> {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .widthIn(max = 600.dp)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Each field's change handler also resets `saveOk` and `saveError`, so a
                        // result message belongs only to the values that were sent.
                        AppTextField(
                            value = name,
                            onValueChange = {
                                name = it
                                saveOk = false
                                saveError = null
                            },
                            label = tr("club_form_name"),
                        )

                        AppTextField(
                            value = primaryHex,
                            onValueChange = {
                                primaryHex = it
                                saveOk = false
                                saveError = null
                            },
                            label = tr("club_settings_primary_color"),
                        )
                        // Tapping a swatch writes its palette hex into the same state as the text
                        // field above, so the two inputs stay in step.
                        ColourSwatches(
                            label = tr("club_settings_primary_color"),
                            selectedHex = primaryHex,
                            palette = ClubColors.Palette,
                            onSelect = {
                                primaryHex = it
                                saveOk = false
                                saveError = null
                            },
                        )

                        AppTextField(
                            value = secondaryHex,
                            onValueChange = {
                                secondaryHex = it
                                saveOk = false
                                saveError = null
                            },
                            label = tr("club_settings_secondary_color"),
                        )
                        ColourSwatches(
                            label = tr("club_settings_secondary_color"),
                            selectedHex = secondaryHex,
                            palette = ClubColors.Palette,
                            onSelect = {
                                secondaryHex = it
                                saveOk = false
                                saveError = null
                            },
                        )

                        // Copied into a local so the null check smart-casts for `ErrorText`.
                        val currentError = saveError
                        if (currentError != null) ErrorText(currentError)
                        if (saveOk) SuccessText(tr("club_settings_saved"))

                        // Disabled while a save runs and while the name is blank; for example, a
                        // name of "   " keeps it off.
                        Button(
                            onClick = {
                                saving = true
                                saveError = null
                                saveOk = false
                                scope.launch {
                                    // Failures are caught rather than thrown, so a server error
                                    // becomes `saveError` text and `saving` is reset on both
                                    // paths.
                                    runCatching {
                                        api.updateClub(
                                            clubId,
                                            UpdateClubRequest(
                                                name = trimmedOrNull(name),
                                                primaryColorHex = trimmedOrNull(primaryHex),
                                                secondaryColorHex = trimmedOrNull(secondaryHex),
                                                actorPlayerId = player.playerId,
                                            ),
                                        )
                                    }.onSuccess { updated ->
                                        club = updated
                                        // Fields take the server's values, not the typed ones, so
                                        // any change the server made to them shows at once.
                                        name = updated.name
                                        primaryHex = updated.primaryColorHex
                                        secondaryHex = updated.secondaryColorHex
                                        saveOk = true
                                        saving = false
                                        // Called only after local state holds the saved club, so
                                        // the caller sees a finished save.
                                        onSaved()
                                    }.onFailure { err ->
                                        saveError = err.message ?: "Save failed"
                                        saving = false
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !saving && name.isNotBlank(),
                        ) { Text(tr("club_settings_save")) }

                        Spacer(Modifier.height(24.dp))

                        // Receives the snapshot `c`; its success callback replaces `club`, which
                        // recomposes this screen with the new flag.
                        AllowAliasEditSection(
                            api = api,
                            clubId = clubId,
                            club = c,
                            actorPlayerId = player.playerId,
                            onSaved = { updated ->
                                club = updated
                                onSaved()
                            },
                        )

                        // The name is read from `club` on every composition, so it follows a
                        // rename as soon as a save succeeds.
                        TransferOwnershipSection(
                            api = api,
                            clubId = clubId,
                            clubName = club?.name ?: "",
                            actorPlayerId = player.playerId,
                            accent = MaterialTheme.colorScheme.primary,
                            onOwnershipTransferred = onOwnershipTransferred,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One row of colour choices; a swatch counts as selected when its hex equals `selectedHex`
 * ignoring case, e.g. typed "#1a2b3c" selects "#1A2B3C".
 */
@Composable
private fun ColourSwatches(
    label: String,
    selectedHex: String,
    palette: List<ClubColorOption>,
    onSelect: (String) -> Unit,
    enabled: Boolean = true,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Taps are dropped when `enabled` is false, even if the swatch would still react.
        palette.forEach { option ->
            ColourSwatch(
                hex = option.hex,
                selected = option.hex.equals(selectedHex, ignoreCase = true),
                enabled = enabled,
                onClick = { if (enabled) onSelect(option.hex) },
            )
        }
    }
}

/**
 * Toggle for whether players of the club may edit their own alias.
 */
@Composable
private fun AllowAliasEditSection(
    api: RacketLeaguesApi,
    clubId: String,
    club: ClubSummary,
    actorPlayerId: String,
    onSaved: (ClubSummary) -> Unit,
) {
    // Keyed on the flag, so `saving` and `error` start fresh each time a successful update changes
    // `allowPlayerAliasEdit`.
    var saving by remember(club.allowPlayerAliasEdit) { mutableStateOf(false) }
    var error by remember(club.allowPlayerAliasEdit) { mutableStateOf<String?>(null) }
    // Not keyed, so the success text outlives the flag change that a save causes.
    var saved by remember { mutableStateOf<String?>(null) }
    // Looked up while composing; the coroutine below only stores this ready string.
    val savedText = tr("club_settings_saved")
    val scope = rememberCoroutineScope()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_aliases_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Row(
            modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.weight(1f).padding(end = 8.dp)) {
                Text(
                    tr("club_form_allow_alias_edit_label"),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    tr("club_form_allow_alias_edit_hint"),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // `checked` follows `club.allowPlayerAliasEdit`, not the tapped value, so the switch
            // flips only after the server confirms and `onSaved` updates the club.
            Switch(
                checked = club.allowPlayerAliasEdit,
                enabled = !saving,
                onCheckedChange = { wantOn ->
                    error = null
                    saved = null
                    saving = true
                    scope.launch {
                        // The request sets only `allowPlayerAliasEdit` and the actor; name and
                        // colours are not sent.
                        runCatching {
                            api.updateClub(
                                clubId = clubId,
                                req = UpdateClubRequest(
                                    allowPlayerAliasEdit = wantOn,
                                    actorPlayerId = actorPlayerId,
                                ),
                            )
                        }.onSuccess { updated ->
                            onSaved(updated)
                            // Set after `onSaved`, so the message appears with the refreshed club.
                            saved = savedText
                            saving = false
                        }.onFailure { e ->
                            error = e.message ?: "Failed to update setting"
                            // Re-enables the switch; it stays at its old position because `club`
                            // was not changed.
                            saving = false
                        }
                    }
                },
            )
        }
        // Copied into locals so each null check smart-casts; error and success lines can't both be
        // set by one attempt.
        val currentError = error
        if (currentError != null) ErrorText(currentError)
        val currentSaved = saved
        if (currentSaved != null) SuccessText(currentSaved)
    }
}
