/*
 * Builds the club settings screen for club admins as one scrolling column of independent sections:
 * rename, accent colour, alias-edit switch, club photo, sponsor, join code, squash scoring, enable
 * and disable sport, and ownership transfer. Each section keeps its own draft, busy flag and
 * info/error message in Compose state. Each runs its server call in a coroutine from
 * rememberCoroutineScope, passing its MutableState objects into a top-level helper together with
 * the api. Most sections also receive onClubUpdated, and the two sport sections call it with the
 * unchanged club. Values drawn from club and membership change only when the caller passes new
 * ones. Busy flags use remember and start false again after recreation, while drafts and most
 * messages use rememberSaveable.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.billing.SponsorUnlockCta
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PickedImage
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.parseHexColor
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.rememberImagePickerLauncher
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Preset swatches, each already in the upper-case '#RRGGBB' form that AccentColourSection's
 * validation regex accepts, so picking one always gives a valid draft; the swatch row shows them
 * in this order.
 */
private val ACCENT_PRESETS = listOf(
    "#E87A1E", "#1E88E5", "#3949AB", "#43A047",
    "#00897B", "#E53935", "#D81B60", "#8E24AA",
    "#5E35B1", "#FDD835", "#FB8C00", "#546E7A"
)

/**
 * Each divider is emitted just before its section, so a section hidden by a condition leaves no
 * stray divider. club feeds the summary-based sections, and membership supplies the join code and
 * the sport list.
 */
@Composable
fun ClubSettingsScreen(
    api: RacketLeaguesApi,
    club: ClubSummary,
    membership: ClubMembership,
    actorPlayerId: String,
    accent: Color,
    canCreateLeague: Boolean,
    onCreateLeagueTap: () -> Unit,
    onClubUpdated: (ClubSummary) -> Unit,
    onOwnershipTransferred: () -> Unit,
    onBack: () -> Unit,
    sponsorUnlocked: Boolean,
    onSponsorUnlocked: () -> Unit,
) {
    // The whole column scrolls, so every section stays reachable however many sports are listed;
    // the 16dp spacing also separates each divider from its neighbours.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AccentChip("‹ ${tr("common_back")}", accent, onBack)

        PageTitle(tr("club_settings_title"), accent = accent)
        Text(
            club.name,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The create-league shortcut appears only when the caller allows it, and tapping it just
        // forwards to onCreateLeagueTap.
        if (canCreateLeague) {
            Button(
                onClick = onCreateLeagueTap,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr("admin_hub_create_league")) }
        }

        HorizontalDivider()
        // Rename, accent, alias and photo sections all receive the same club summary and hand
        // onClubUpdated on to their save helpers.
        RenameSection(api = api, summary = club, onClubUpdated = onClubUpdated)

        HorizontalDivider()
        AccentColourSection(api = api, summary = club, onClubUpdated = onClubUpdated)
        HorizontalDivider()
        AllowAliasEditSection(api = api, summary = club, onClubUpdated = onClubUpdated)
        HorizontalDivider()
        ClubPhotoSection(api = api, summary = club, accent = accent, onClubUpdated = onClubUpdated)

        // Sponsor showcase
        HorizontalDivider()
        SponsorSection(
            api = api, club = club, accent = accent,
            onClubUpdated = onClubUpdated,
            sponsorUnlocked = sponsorUnlocked,
            onSponsorUnlocked = onSponsorUnlocked,
        )

        // Join code
        HorizontalDivider()
        // The join code starts from the membership's value. After that, JoinCodeSection keeps its
        // own copy, so a regenerated code is not written back into membership.
        JoinCodeSection(api = api, clubId = club.clubId, initialJoinCode = membership.joinCode, accent = accent)

        // Squash scoring (only shown when club plays Squash)
        val squashSport = membership.sports.firstOrNull { it.sport == Sport.SQUASH }
        // The squash section appears only if membership lists SQUASH among its sports. A missing
        // scoring setting falls back to PAR_11, so a squash entry whose squashScoring is null
        // shows PAR_11 selected.
        if (squashSport != null) {
            HorizontalDivider()
            SquashScoringSection(api = api, clubId = club.clubId, initial = squashSport.squashScoring ?: SquashScoring.PAR_11)
        }

        // Enable / disable sports
        val enabledSports = membership.sports.map { it.sport }.toSet()
        // Sports are split by the membership list: enabled ones are those the membership names,
        // and disabled ones are every Sport entry outside that set, so each sport lands in exactly
        // one list. For example, with only SQUASH in membership, SQUASH goes to the disable
        // section and every other entry goes to the enable section.
        val allSports = Sport.entries
        val disabledSports = allSports.filter { it !in enabledSports }

        // Either sport section is skipped when its list is empty. Both callbacks pass the
        // unchanged club to onClubUpdated, since neither section builds a new summary.
        if (enabledSports.isNotEmpty()) {
            HorizontalDivider()
            DisableSportSection(api = api, clubId = club.clubId, enabledSports = enabledSports.toList(), onSportDisabled = { onClubUpdated(club) })
        }
        if (disabledSports.isNotEmpty()) {
            HorizontalDivider()
            EnableSportSection(api = api, clubId = club.clubId, disabledSports = disabledSports, onSportEnabled = { onClubUpdated(club) })
        }

        // Transfer
        HorizontalDivider()
        // Transfer is always the last section. It needs the acting player's id so the dialog can
        // leave that player out of the candidate list.
        TransferOwnershipSection(
            api = api, clubId = club.clubId, clubName = club.name, actorPlayerId = actorPlayerId,
            accent = accent, onOwnershipTransferred = onOwnershipTransferred,
        )

    }
}

/**
 * Rename form: a text field seeded from the stored name, plus a save button that hands the trimmed
 * draft to renameClub.
 */
@Composable
private fun RenameSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    // Keyed on clubId, so switching clubs reseeds the draft from the new club's name instead of
    // keeping text typed for the previous club.
    var name by rememberSaveable(summary.clubId) { mutableStateOf(summary.name) }
    // Uses plain remember, so saving is false again after recreation, while the error and status
    // below are restored. In this composable saving is only set true; it is reset only through
    // savingState, which is handed to renameClub.
    val savingState = remember { mutableStateOf(false) }
    var saving by savingState
    val errorState = rememberSaveable { mutableStateOf<String?>(null) }
    var error by errorState
    val statusState = rememberSaveable { mutableStateOf<String?>(null) }
    var status by statusState
    val scope = rememberCoroutineScope()
    // The locale is read during composition and handed to renameClub, whose coroutine runs outside
    // composition.
    val locale = LocalAppLocaleState.current.value
    // Comparison and validation both use the trimmed name. For example, '  Aces ' against a stored
    // 'Aces' counts as unchanged, so the button stays disabled.
    val trimmedName = name.trim()
    val nameChanged = trimmedName != summary.name
    // Names shorter than two characters keep the button disabled.
    val nameValid = trimmedName.length >= 2

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_rename_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // Each keystroke clears both messages, so a stale success or failure never sits under an
        // edited name. The field is disabled while a save runs.
        OutlinedTextField(
            value = name,
            onValueChange = {
                name = it
                error = null
                status = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving,
            label = { Text(tr("club_settings_rename_label")) },
            singleLine = true,
        )
        // The click clears the messages and sets saving before launching, and the button is
        // disabled while saving, so a second tap cannot start a parallel rename. trimmedName is
        // captured as it was when the click happened.
        Button(
            onClick = {
                error = null
                status = null
                saving = true
                scope.launch {
                    renameClub(api, summary, trimmedName, onClubUpdated, locale, statusState, errorState, savingState)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving && nameChanged && nameValid,
        ) {
            Text(if (saving) tr("club_settings_saving") else tr("club_settings_save"))
        }
        // The too-short hint shows whenever the trimmed name has fewer than two characters, such
        // as 'A ' or an empty field, whether or not it differs from the stored name.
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

/**
 * Club photo control: picking an image starts an upload, and a remove button appears when the
 * summary already has a photo URL.
 */
@Composable
private fun ClubPhotoSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    accent: Color,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    // uploading covers both upload and removal, so either action disables the other. The chip also
    // shows the uploading label while a removal runs.
    val uploadingState = remember { mutableStateOf(false) }
    var uploading by uploadingState
    val infoState = rememberSaveable { mutableStateOf<String?>(null) }
    var infoMessage by infoState
    val errorState = rememberSaveable { mutableStateOf<String?>(null) }
    var errorMessage by errorState

    val scope = rememberCoroutineScope()
    val appLocale = LocalAppLocaleState.current.value
    // The pick callback is remembered with every captured value as a key. It is therefore rebuilt
    // when the summary, api, scope, callback or locale changes, instead of uploading against an
    // old summary. A null pick does nothing.
    val onPicked = remember(scope, api, summary, onClubUpdated, appLocale) {
        { picked: PickedImage? ->
            if (picked != null) {
                // The flags are set before the coroutine starts, so the chip is already disabled
                // on the next frame.
                uploading = true; infoMessage = null; errorMessage = null
                scope.launch {
                    launchClubPhotoUpload(api, summary, picked, onClubUpdated, appLocale, infoState, errorState, uploadingState)
                }
            }
        }
    }
    // launchPicker is built from onPicked and is what the chip calls to start a pick.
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
        // A null photoUrl and an empty one both count as no photo. That selects the upload label
        // and hides the remove button.
        val hasPhoto = !summary.photoUrl.isNullOrEmpty()
        AccentChip(
            text = when {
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
            // Resolved here during composition and handed to removeClubPhoto as a plain string,
            // because the click runs outside composition.
            val removedMsg = tr("club_settings_photo_removed")
            TextButton(
                onClick = remember(scope, api, summary, onClubUpdated, removedMsg, appLocale) { {
                    // Clears both messages and raises uploading before launching, the same order
                    // as the upload path.
                    infoMessage = null; errorMessage = null; uploading = true
                    scope.launch {
                        removeClubPhoto(api, summary, onClubUpdated, removedMsg, appLocale, infoState, errorState, uploadingState)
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
    val locale = LocalAppLocaleState.current.value

    // Editable drafts, seeded from the persisted sponsor state and re-seeded whenever the club's
    // sponsor fields change.
    val nameDraftState = rememberSaveable(club.clubId) { mutableStateOf(club.sponsorName.orEmpty()) }
    var nameDraft by nameDraftState
    val urlDraftState = rememberSaveable(club.clubId) { mutableStateOf(club.sponsorUrl.orEmpty()) }
    var urlDraft by urlDraftState
    // busy is shared by the save, logo, banner and all removal actions, so one running request
    // disables every sponsor control. It uses plain remember and is false after recreation.
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    val pendingInfoState = rememberSaveable { mutableStateOf<String?>(null) }
    var pendingInfo by pendingInfoState
    val pendingErrorState = rememberSaveable { mutableStateOf<String?>(null) }
    var pendingError by pendingErrorState
    // The remove-dialog flag is saveable, so an open confirmation is shown again after recreation.
    var showRemoveDialog by rememberSaveable { mutableStateOf(false) }
    // Re-seeding overwrites the drafts whenever the persisted name or link changes, for example
    // when a saved club is passed back in. Any edits still pending at that moment are replaced by
    // the stored values.
    LaunchedEffect(club.clubId, club.sponsorName, club.sponsorUrl) {
        nameDraft = club.sponsorName.orEmpty()
        urlDraft = club.sponsorUrl.orEmpty()
    }

    val trimmedName = nameDraft.trim()
    val trimmedUrl = urlDraft.trim()
    // Saving is possible only when a trimmed draft differs from its stored value, with null stored
    // values treated as empty. For example, a stored name of null and a draft of '  ' both compare
    // as '', so nothing is saved.
    val canSaveSponsor = trimmedName != (club.sponsorName ?: "") ||
        trimmedUrl != (club.sponsorUrl ?: "")
    // These flags read the persisted club, not the drafts. A typed but unsaved sponsor name
    // therefore does not unlock the logo and banner pickers until a club with a non-blank
    // sponsorName is passed in.
    val hasSponsor = !club.sponsorName.isNullOrBlank()
    val hasLogo = !club.sponsorLogoUrl.isNullOrBlank()
    val hasBanner = !club.sponsorBannerUrl.isNullOrBlank()
    val logoBlocked = !hasSponsor
    val bannerBlocked = !hasSponsor

    // Each picker callback sets busy and clears the messages inside the launched coroutine. It
    // then hands the picked image and the state objects to uploadSponsorLogo or
    // uploadSponsorBanner.
    val onLogoPicked = rememberImagePickerLauncher { picked ->
        scope.launch {
            busy = true
            pendingError = null
            pendingInfo = null
            uploadSponsorLogo(api, club, picked, onClubUpdated, locale, pendingInfoState, pendingErrorState, busyState)
        }
    }
    val onBannerPicked = rememberImagePickerLauncher { picked ->
        scope.launch {
            busy = true
            pendingError = null
            pendingInfo = null
            uploadSponsorBanner(api, club, picked, onClubUpdated, locale, pendingInfoState, pendingErrorState, busyState)
        }
    }

    // The texts for the removal outcomes and the dialog are resolved during composition, because
    // click handlers and coroutines use them later.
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
            // While sponsorUnlocked is false, the unlock prompt sits above the fields. The fields
            // and buttons below are composed either way.
            SponsorUnlockCta(api = api, clubId = club.clubId, accent = accent, onUnlocked = onSponsorUnlocked)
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

        // As with the name field, an edit that would pass the cap is dropped whole rather than
        // truncated. Pasting text that would make the link 256 characters long leaves the previous
        // value in place.
        OutlinedTextField(
            value = urlDraft,
            onValueChange = { if (it.length <= 255) urlDraft = it },
            label = { Text(tr("club_settings_sponsor_url_label")) },
            placeholder = { Text(tr("club_settings_sponsor_url_placeholder")) },
            singleLine = true,
            enabled = !busy,
            modifier = Modifier.fillMaxWidth(),
        )

        // Saving needs a non-empty trimmed name as well as a change, so a link cannot be saved
        // without a name. The trimmed values, not the raw drafts, go to setClubSponsor.
        AccentChip(
            text = if (busy) tr("club_settings_sponsor_saving") else tr("club_settings_sponsor_save"),
            accent = accent,
            onClick = {
                scope.launch {
                    busy = true
                    pendingError = null
                    pendingInfo = null
                    setClubSponsor(api, club, trimmedName, trimmedUrl, onClubUpdated, locale, pendingInfoState, pendingErrorState, busyState)
                }
            },
            enabled = !busy && canSaveSponsor && trimmedName.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        )

        // Logo: add/replace + a remove link once one exists.
        AccentChip(
            text = when {
                // While busy, both picker chips show the uploading label, even when the running
                // request is a save or a removal.
                busy -> tr("club_settings_sponsor_uploading")
                hasLogo -> tr("club_settings_sponsor_logo_change")
                else -> tr("club_settings_sponsor_logo_upload")
            },
            accent = accent,
            onClick = { onLogoPicked() },
            enabled = !busy && !logoBlocked,
            modifier = Modifier.fillMaxWidth(),
        )
        // With no persisted sponsor name, the logo chip is disabled and this hint is shown beneath
        // it.
        if (logoBlocked) {
            Text(tr("club_settings_sponsor_logo_needs_name"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The remove link appears only when a logo URL is stored. It passes the pre-resolved
        // logoRemoved text to removeSponsorLogo.
        if (hasLogo) {
            TextButton(
                enabled = !busy,
                onClick = {
                    scope.launch {
                        busy = true
                        pendingError = null
                        pendingInfo = null
                        removeSponsorLogo(api, club, onClubUpdated, logoRemoved, locale, pendingInfoState, pendingErrorState, busyState)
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
        // The two hints are exclusive: the missing-name hint takes priority over the no-banner
        // hint, so at most one of them shows.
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
                        removeSponsorBanner(api, club, onClubUpdated, bannerRemoved, locale, pendingInfoState, pendingErrorState, busyState)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr("club_settings_sponsor_banner_remove")) }
        }

        // Remove is a link, guarded by a confirmation before it clears anything.
        if (hasSponsor || hasLogo || hasBanner) {
            // Shown if any of name, logo or banner is stored, so a leftover logo or banner can
            // still be cleared after the name is gone. The click only opens the dialog.
            TextButton(onClick = { showRemoveDialog = true }, modifier = Modifier.fillMaxWidth(), enabled = !busy,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)) {
                Text(tr("club_settings_sponsor_remove"))
            }
        }

        pendingInfo?.let { InfoLine(it) }
        pendingError?.let { ErrorLine(it) }
    }

    // Tapping outside or pressing back closes the dialog only while no sponsor request is running.
    if (showRemoveDialog) {
        AlertDialog(
            onDismissRequest = { if (!busy) showRemoveDialog = false },
            title = { Text(removeSponsorTitle) },
            text = { Text(removeSponsorBody) },
            confirmButton = {
                Button(
                    onClick = {
                        showRemoveDialog = false
                        scope.launch {
                            // The dialog was closed before this coroutine started, so the removal
                            // runs with no dialog on screen. Its outcome appears in the section's
                            // info or error line.
                            busy = true
                            pendingError = null
                            pendingInfo = null
                            // The drafts are cleared too, since the effect above only fires
                            // when the persisted name or link changes.
                            removeSponsor(api, club, onClubUpdated, sponsorRemoved, locale, nameDraftState, urlDraftState, pendingInfoState, pendingErrorState, busyState)
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text(tr("club_settings_sponsor_remove_button")) }
            },
            dismissButton = {
                TextButton(onClick = { showRemoveDialog = false }, enabled = !busy) { Text(tr("common_cancel")) }
            },
        )
    }
}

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
    var joinCode = rememberSaveable(clubId) { mutableStateOf(initialJoinCode) }
    // Unlike the join code, these flags are not keyed on the club. The dialog and messages survive
    // configuration changes; the in-progress flag does not, as its request ends with the activity.
    var regenerating = remember { mutableStateOf(false) }
    var confirmOpen = rememberSaveable { mutableStateOf(false) }
    var errorMessage = rememberSaveable { mutableStateOf<String?>(null) }
    var infoMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value
    // The dash text stands in for a missing code. It and the dialog texts are resolved during
    // composition.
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
        // A null code becomes '' and then the dash text, so an empty code and a missing one look
        // the same.
        Text(
            joinCode.value.orEmpty().ifEmpty { dash },
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        // The chip only opens the confirmation dialog; regeneration starts from the dialog's
        // confirm button. The chip is disabled while a regeneration runs.
        AccentChip(
            text = if (regenerating.value) tr("club_settings_join_code_regenerating") else tr("club_settings_join_code_regenerate"),
            accent = accent,
            onClick = { confirmOpen.value = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = !regenerating.value,
        )
        infoMessage.value?.let { msg -> InfoLine(msg) }
        errorMessage.value?.let { msg -> ErrorLine(msg) }
    }

    // The dialog stays open during the request. Dismissing it by tapping outside or pressing back
    // is ignored until regenerating is false again.
    if (confirmOpen.value) {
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
                    Text(tr("club_settings_join_code_confirm_button"))
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmOpen.value = false }) {
                    Text(tr("common_cancel"))
                }
            },
            title = { Text(confirmTitle) },
            text = { Text(confirmBody) },
        )
    }
}

// Confirm in the regenerate dialog: clears both messages and marks the request running, then closes
// the dialog once the request has settled.
private fun regenerateJoinCodeFromConfirm(
    scope: CoroutineScope,
    confirmOpen: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    infoMessage: MutableState<String?>,
    regenerating: MutableState<Boolean>,
    api: RacketLeaguesApi,
    clubId: String,
    locale: String?,
    joinCode: MutableState<String?>,
) {
    // Messages are cleared and the flag raised on the click itself, before the coroutine is
    // scheduled. This disables the chip and shows its regenerating label at once.
    errorMessage.value = null
    infoMessage.value = null
    regenerating.value = true
    scope.launch {
        // joinCode is passed as state, so whatever regenerateClubJoinCode writes into it shows up
        // in the section's code text on the next recomposition.
        regenerateClubJoinCode(api, clubId, locale, joinCode, infoMessage, errorMessage, regenerating)
        // This runs only after regenerateClubJoinCode returns, so the dialog stays visible for the
        // whole call.
        confirmOpen.value = false
    }
}

/**
 * Club-admin squash scoring picker. One radio per [SquashScoring], followed
 * by an info line and an error line when either is set.
 */
@Composable
private fun SquashScoringSection(api: RacketLeaguesApi, clubId: String, initial: SquashScoring) {
    // Keyed on clubId and seeded from initial. A later change to initial for the same club does
    // not move the selection; the section keeps showing its own state.
    val currentState = rememberSaveable(clubId) { mutableStateOf(initial) }
    var current by currentState
    // The in-progress flag is not saved across recreation, unlike the selection and the two
    // messages.
    val updatingState = remember { mutableStateOf(false) }
    var updating by updatingState
    val errorState = rememberSaveable { mutableStateOf<String?>(null) }
    var error by errorState
    val messageState = rememberSaveable { mutableStateOf<String?>(null) }
    var message by messageState
    val scope = rememberCoroutineScope()
    // Read during composition so the save coroutine can translate its error with the current
    // locale.
    val locale = LocalAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_squash_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_squash_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Builds one radio row per SquashScoring entry, in declaration order. All radios are
        // disabled while an update runs.
        SquashScoring.entries.forEach { scoring ->
            val selected = current == scoring
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = selected,
                    onClick = {
                        onSquashScoringClick(selected, scoring, scope, updatingState, messageState, errorState, currentState, api, clubId, locale)
                    },
                    enabled = !updating,
                )
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    // This when has no else branch, so adding a SquashScoring entry will not
                    // compile until it gets a label here. The same applies to the labels in
                    // EnableSportSection.
                    Text(
                        when (scoring) {
                            SquashScoring.PAR_11 -> tr("club_settings_squash_par11")
                            SquashScoring.PAR_15 -> tr("club_settings_squash_par15")
                        },
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The row hint is formatted with the entry's target value, so each row
                    // describes its own scoring target.
                    Text(
                        tr("club_settings_squash_row_hint", scoring.target),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        message?.let { InfoLine(it) }
        error?.let { ErrorLine(it) }
    }
}

// Click on a squash scoring option: ignored while it is already chosen or a save runs,
// otherwise the choice is applied at once and saved in the background.
private fun onSquashScoringClick(
    isCurrent: Boolean,
    scoring: SquashScoring,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    infoText: MutableState<String?>,
    errorText: MutableState<String?>,
    scoringState: MutableState<SquashScoring>,
    api: RacketLeaguesApi,
    clubId: String,
    locale: String?,
) {
    // The check on saving repeats the radios' disabled state. It also stops a second click that
    // lands before the radios are redrawn as disabled.
    if (!isCurrent && !saving.value) {
        infoText.value = null
        errorText.value = null
        // The old value is kept before the selection is switched. It is then passed to
        // setSquashScoring along with the new choice and the state objects.
        val previous = scoringState.value
        scoringState.value = scoring
        saving.value = true
        scope.launch {
            setSquashScoring(
                api, clubId, scoring, previous, locale,
                scoringState, infoText, errorText, saving,
            )
        }
    }
}

/**
 * Lists each disabled sport with an enable button. Squash also gets a scoring choice, and that
 * choice is passed on with the request.
 */
@Composable
private fun EnableSportSection(
    api: RacketLeaguesApi,
    clubId: String,
    disabledSports: List<Sport>,
    onSportEnabled: () -> Unit,
) {
    // Holds the name of the sport being enabled, or null when idle. The whole section shares this
    // one value.
    val enablingSport = remember { mutableStateOf<String?>(null) }
    val infoText = rememberSaveable { mutableStateOf<String?>(null) }
    val errorText = rememberSaveable { mutableStateOf<String?>(null) }
    // The squash scoring choice is keyed on clubId and defaults to PAR_11. Its radios appear only
    // under SQUASH, but runEnableSport receives this state for every sport.
    val selectedScoring = rememberSaveable(clubId) { mutableStateOf(SquashScoring.PAR_11) }
    val scope = rememberCoroutineScope()
    // Read once here and passed to the background tasks, which build their messages with translate
    // from this value.
    val locale = LocalAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_enable_sport_heading"),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            tr("club_settings_enable_sport_hint"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        for (sport in disabledSports) {
            // isEnabling picks the enabling label for the sport whose request is running. Every
            // other sport keeps its normal button text.
            val isEnabling = enablingSport.value == sport.name
            // Any sport being enabled locks every option until it finishes.
            val anyEnabling = enablingSport.value != null
            // The localised label serves the heading and the button text, and it is also handed to
            // runEnableSport.
            val label = prettySportLocalised(sport.name)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(label, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                // The scoring radios sit inside the squash entry and lock together with the
                // buttons while any sport is being enabled.
                if (sport == Sport.SQUASH) {
                    for (scoring in SquashScoring.entries) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(
                                selected = selectedScoring.value == scoring,
                                onClick = { selectedScoring.value = scoring },
                                enabled = !anyEnabling,
                            )
                            Text(
                                when (scoring) {
                                    SquashScoring.PAR_11 -> tr("club_settings_squash_par11")
                                    SquashScoring.PAR_15 -> tr("club_settings_squash_par15")
                                },
                                modifier = Modifier.padding(start = 8.dp),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
                // Messages are cleared and the sport is marked before launching. Through
                // anyEnabling, that disables every button and radio on the next frame.
                Button(
                    onClick = {
                        errorText.value = null
                        infoText.value = null
                        enablingSport.value = sport.name
                        scope.launch {
                            runEnableSport(
                                api, clubId, sport, onSportEnabled, locale, label,
                                selectedScoring, infoText, errorText, enablingSport,
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !anyEnabling,
                ) {
                    Text(
                        if (isEnabling) tr("club_settings_enable_sport_enabling")
                        else tr("club_settings_enable_sport_button", label)
                    )
                }
            }
        }
        infoText.value?.let { InfoLine(it) }
        errorText.value?.let { ErrorLine(it) }
    }
}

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
    // sportToDisable marks the sport whose disable request is running and is lost on recreation.
    // pendingDisable, the sport awaiting confirmation, is saveable, so an open dialog comes back.
    val sportToDisableState = remember { mutableStateOf<String?>(null) }
    var sportToDisable by sportToDisableState
    val feedbackState = rememberSaveable { mutableStateOf<String?>(null) }
    var feedback by feedbackState
    val errorState = rememberSaveable { mutableStateOf<String?>(null) }
    var error by errorState
    // Stored as the sport's name so that it can be saved; the dialog maps the name back to a
    // Sport.
    var pendingDisable by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The fully qualified calls here refer to the same tr function imported at the top of the
        // file.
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
        // While any request runs, every row is disabled, so only one disable can be in flight. The
        // running row's button shows the disabling text.
        enabledSports.forEach { sport ->
            val isThis = sportToDisable == sport.name
            val disabled = sportToDisable != null
            val pretty = prettySportLocalised(sport.name)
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
        feedback?.let { InfoLine(it) }
        error?.let { ErrorLine(it) }
    }

    // The dialog exists while a name is pending. If no Sport entry has that name, the raw name is
    // shown instead of a localised label.
    pendingDisable?.let { sportName ->
        val sport = Sport.entries.firstOrNull { it.name == sportName }
        val pretty = sport?.name?.let { prettySportLocalised(it) } ?: sportName
        // Dismissal is ignored while a disable runs. Title, body and button text go through
        // translate with the locale read above and the sport label.
        AlertDialog(
            onDismissRequest = { if (sportToDisable == null) pendingDisable = null },
            title = {
                Text(
                    com.weltara.racketleagues.ui.common.translate(
                        locale,
                        "club_settings_disable_sport_confirm_title",
                        pretty,
                    )
                )
            },
            text = {
                Text(
                    com.weltara.racketleagues.ui.common.translate(
                        locale,
                        "club_settings_disable_sport_confirm_body",
                        pretty,
                    )
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        scope.launch {
                            // Clearing pendingDisable first closes the dialog. sportToDisable is
                            // set before runDisableSport, so every row stays disabled while it
                            // runs.
                            pendingDisable = null
                            error = null
                            feedback = null
                            sportToDisable = sportName
                            runDisableSport(api, clubId, sportName, onSportDisabled, locale, pretty, feedbackState, errorState, sportToDisableState)
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    Text(
                        com.weltara.racketleagues.ui.common.translate(
                            locale,
                            "club_settings_disable_sport_button",
                            pretty,
                        )
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { pendingDisable = null },
                    enabled = sportToDisable == null,
                ) {
                    Text(com.weltara.racketleagues.ui.common.tr("common_cancel"))
                }
            },
        )
    }
}

/**
 * Accent colour editor with preset swatches, a live preview and a hex field. Saving is enabled
 * only for a valid colour that differs from the stored one.
 */
@Composable
private fun AccentColourSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    val accent = summary.accentColour
    // Keyed on clubId and seeded with the stored accent string as it is.
    val accentInput = rememberSaveable(summary.clubId) { mutableStateOf(accent) }
    val accentSaving = remember { mutableStateOf(false) }
    val accentError = rememberSaveable { mutableStateOf<String?>(null) }
    val accentMsg = rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    val appLocale = LocalAppLocaleState.current.value
    // Input is trimmed and upper-cased before any check. For example, ' 1e88e5 ' becomes '1E88E5',
    // and the step below turns it into '#1E88E5'.
    val normalizedInput = accentInput.value.trim().uppercase()
    // a missing leading '#' is added so "FF0000" and "#FF0000" are treated alike
    val canonicalInput =
        if (normalizedInput.startsWith("#") || normalizedInput.isEmpty()) {
            // Empty input stays empty instead of becoming a lone '#'. Input that already starts
            // with '#' is left as it is, so '##123456' stays invalid.
            normalizedInput
        } else {
            "#$normalizedInput"
        }
    // Valid means exactly '#' followed by six upper-case hex digits. Shorter or longer forms, such
    // as '#ABC' or '#80ABCDEF', fail.
    val inputValid = canonicalInput.matches(Regex("^#[0-9A-F]{6}$"))
    // Changed means the draft is valid and differs from the stored accent, ignoring case. Typing
    // the stored value in lower case therefore does not enable saving.
    val inputIsChanged = inputValid && !canonicalInput.equals(accent, ignoreCase = true)
    val invalidHint = tr("club_settings_accent_invalid")
    val currentLabel = tr("club_settings_accent_current")
    val previewLabel = tr("club_settings_accent_preview")
    val savedMessage = tr("club_settings_accent_updated")
    // When the draft is invalid, the preview circle shows the stored accent instead.
    val previewColor =
        if (inputValid) parseHexColor(canonicalInput) else parseHexColor(accent)

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            tr("club_settings_accent_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_accent_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The canonical input is passed so that a swatch shows as selected whenever the typed
            // code matches a preset, even without the '#' or in lower case.
            accentColourChips(
                normalizedHex = canonicalInput,
                accentInput = accentInput,
                accentError = accentError,
                accentMsg = accentMsg,
                accentSaving = accentSaving,
                scope = this,
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(previewColor)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        shape = CircleShape,
                    ),
            )
            Column {
                Text(
                    if (inputValid) canonicalInput else invalidHint,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The label reads preview for an edited or invalid draft, and current only when a
                // valid draft equals the stored accent.
                Text(
                    if (inputIsChanged || !inputValid) previewLabel else currentLabel,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // isError stays off for an empty field, even though the preview text then shows the
        // invalid hint. Editing clears both messages.
        OutlinedTextField(
            value = accentInput.value,
            onValueChange = {
                accentInput.value = it
                accentError.value = null
                accentMsg.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !accentSaving.value,
            label = { Text(tr("club_settings_accent_hex_label")) },
            isError = accentInput.value.isNotEmpty() && !inputValid,
            singleLine = true,
        )

        // Sends canonicalInput, not the raw text. The button is enabled only for a changed valid
        // draft, so the value sent always has the '#' and six upper-case hex digits.
        Button(
            onClick = {
                accentError.value = null
                accentMsg.value = null
                accentSaving.value = true
                scope.launch {
                    saveAccentColour(api, summary, canonicalInput, onClubUpdated, savedMessage, appLocale, accentMsg, accentError, accentSaving)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !accentSaving.value && inputIsChanged,
        ) {
            Text(
                if (accentSaving.value) tr("club_settings_accent_saving")
                else tr("club_settings_accent_save"),
            )
        }

        accentMsg.value?.let { InfoLine(it) }
        accentError.value?.let { ErrorLine(it) }
    }
}

// One swatch per preset colour; picking one fills the hex field and clears the last save result.
@Composable
private fun accentColourChips(
    normalizedHex: String,
    accentInput: MutableState<String>,
    accentError: MutableState<String?>,
    accentMsg: MutableState<String?>,
    accentSaving: MutableState<Boolean>,
    scope: FlowRowScope,
) {
    // Swatches are disabled while a save runs. A click writes the preset into the draft, which
    // then drives validation, preview and selection just like typed input.
    ACCENT_PRESETS.forEach { hex ->
        ColourSwatch(
            hex = hex,
            selected = hex.equals(normalizedHex, ignoreCase = true),
            enabled = !accentSaving.value,
            onClick = {
                accentInput.value = hex
                accentError.value = null
                accentMsg.value = null
            },
        )
    }
}

/**
 * Switch that flips [ClubSummary.allowAliasEdit] for the club and reports
 * the outcome below it.
 */
@Composable
private fun AllowAliasEditSection(
    api: RacketLeaguesApi,
    summary: ClubSummary,
    onClubUpdated: (ClubSummary) -> Unit,
) {
    // The saving flag disables the switch while a request runs and is not restored after
    // recreation.
    val saving = remember { mutableStateOf(false) }
    val errorMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val infoMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value
    // Both outcome messages are resolved up front and passed to saveAllowAlias together with the
    // requested value.
    val enabledMsg = tr("club_settings_alias_enabled_msg")
    val disabledMsg = tr("club_settings_alias_disabled_msg")
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = tr("club_settings_alias_heading"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(
            text = tr("club_settings_alias_hint"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (summary.allowAliasEdit) tr("club_settings_alias_allowed") else tr("club_settings_alias_not_allowed"),
                style = MaterialTheme.typography.bodyMedium,
            )
            // checked follows summary.allowAliasEdit with no local copy. The switch therefore
            // stays in its old position until a summary with the new value is passed in.
            Switch(
                checked = summary.allowAliasEdit,
                enabled = !saving.value,
                onCheckedChange = { on ->
                    errorMessage.value = null
                    infoMessage.value = null
                    saving.value = true
                    scope.launch {
                        saveAllowAlias(api, summary, on, onClubUpdated, enabledMsg, disabledMsg, locale, infoMessage, errorMessage, saving)
                    }
                },
            )
        }
        infoMessage.value?.let { InfoLine(it) }
        errorMessage.value?.let { ErrorLine(it) }
    }
}

/**
 * Circular 44dp swatch. When selected it gets a 3dp border in the onSurface colour instead of the
 * 1dp outline, and it cannot be clicked while disabled.
 */
@Composable
private fun ColourSwatch(
    hex: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val c = parseHexColor(hex)
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(c)
            .border(
                width = if (selected) 3.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outlineVariant,
                shape = CircleShape,
            )
            .clickable(enabled = enabled, onClick = onClick),
    )
}

/**
 * Ownership transfer section: a heading, a hint naming the club and a button that opens the
 * transfer dialog. Confirming in the dialog closes it and calls [onOwnershipTransferred].
 */
@Composable
private fun TransferOwnershipSection(
    api: RacketLeaguesApi,
    clubId: String,
    clubName: String,
    actorPlayerId: String,
    accent: androidx.compose.ui.graphics.Color,
    onOwnershipTransferred: () -> Unit,
) {
    // Only the open flag is saveable. The dialog's own state uses remember, so reopening or
    // recreating the dialog reloads the members and clears the selection and the typed word.
    var showDialog by rememberSaveable { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr("club_settings_transfer_heading"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        Text(
            tr("club_settings_transfer_hint", clubName),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Button(
            onClick = { showDialog = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onErrorContainer,
            ),
        ) { Text(tr("club_settings_transfer_button")) }
    }

    if (showDialog) {
        // Cancel only closes the dialog. A completed transfer closes it as well and then tells the
        // caller through onOwnershipTransferred.
        TransferOwnershipDialog(
            api = api,
            clubId = clubId,
            clubName = clubName,
            actorPlayerId = actorPlayerId,
            accent = accent,
            onDismiss = { showDialog = false },
            onTransferred = {
                showDialog = false
                onOwnershipTransferred()
            },
        )
    }
}

// Dialog that loads the club's members, lets the user pick one and type a confirmation word,
// and shows any loading or transfer errors.
@Composable
private fun TransferOwnershipDialog(
    api: RacketLeaguesApi,
    clubId: String,
    clubName: String,
    actorPlayerId: String,
    accent: Color,
    onDismiss: () -> Unit,
    onTransferred: () -> Unit,
) {
    // All dialog state is plain remember and starts fresh each time the dialog enters composition.
    // loading starts true, so the loading text shows before the effect has run.
    var loading by remember { mutableStateOf(true) }

    var loadError by remember { mutableStateOf<String?>(null) }

    var members by remember { mutableStateOf<List<ClubMemberDto>>(emptyList()) }

    var selectedPlayerId by remember { mutableStateOf<String?>(null) }

    var confirmText by remember { mutableStateOf("") }

    val submittingState = remember { mutableStateOf(false) }
    var submitting by submittingState

    val transferErrorState = remember { mutableStateOf<String?>(null) }
    var transferError by transferErrorState

    val scope = rememberCoroutineScope()

    val localeTag = LocalAppLocaleState.current.value

    // Load eligible recipients on first composition.

    LaunchedEffect(clubId) {

        // The effect restarts if clubId changes, and it resets loading and the error before each
        // fetch.
        loading = true

        loadError = null

        try {

            val res = api.clubMembers(clubId)

            // Candidates exclude the acting player, unapproved members and archived members. The
            // role check ignores case, so a member with the role 'super_admin' is excluded too.
            members =

                res.members.filter { dto ->

                    dto.playerId != actorPlayerId &&

                        dto.isApproved &&

                        dto.archivedAt == null &&

                        // Super admins are never offered as a target.

                        dto.role.uppercase() != "SUPER_ADMIN"

                }

        } catch (e: RacketLeaguesApiException) {

            // API errors show their own message, or the translated load error when they have none.
            loadError = e.message ?: translate(localeTag, "club_settings_transfer_err_load")

        } catch (t: CancellationException) {
            // Cancellation is rethrown, so leaving the dialog ends the effect without recording a
            // load error.
            throw t
        } catch (t: Throwable) {

            // Any other failure shows its message, or else the exception's class name, or else the
            // translated fallback.
            loadError = t.message ?: t::class.simpleName ?: translate(localeTag, "club_settings_transfer_err_load")

        } finally {

            // The finally block clears loading on success, on error and on cancellation alike.
            loading = false

        }

    }

    // The word is compared after trimming and ignoring case, so ' transfer ' passes while
    // 'TRANSFERS' does not.
    val typedConfirm = confirmText.trim().equals("TRANSFER", ignoreCase = true)

    // Submitting needs no transfer already running, a finished load, a chosen member and the typed
    // word.
    val canSubmit = !submitting && !loading && selectedPlayerId != null && typedConfirm

    val title = tr("club_settings_transfer_dialog_title")

    // Tapping outside or pressing back dismisses only when no transfer is running, and the cancel
    // button is disabled during one too.
    AlertDialog(
        onDismissRequest = { if (!submitting) onDismiss() },

        confirmButton = {

            Button(

                onClick = {

                    selectedPlayerId?.let { target ->

                        scope.launch {

                            // The target is taken from selectedPlayerId when the button is
                            // clicked. submitting is raised inside the coroutine, before the
                            // request helper runs.
                            submitting = true

                            transferError = null

                            // onTransferred and the state objects go to transferOwnershipSubmit.
                            // In TransferOwnershipSection, onTransferred closes the dialog and
                            // then calls onOwnershipTransferred.
                            transferOwnershipSubmit(api, clubId, target, onTransferred, localeTag, transferErrorState, submittingState)

                        }

                    }

                },

                enabled = canSubmit,

                colors = ButtonDefaults.buttonColors(containerColor = accent),

            ) {

                Text(tr("club_settings_transfer_confirm"))

            }

        },

        dismissButton = {

            TextButton(onClick = onDismiss, enabled = !submitting) {

                Text(tr("common_cancel"))

            }

        },

        title = { Text(title) },

        text = {

            Column(

                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),

                verticalArrangement = Arrangement.spacedBy(8.dp),

            ) {

                Text(

                    tr("club_settings_transfer_dialog_body", clubName),

                    style = MaterialTheme.typography.bodySmall,

                    color = MaterialTheme.colorScheme.onSurfaceVariant,

                )

                // Exactly one of loading text, load error, empty hint or member list is shown. A
                // load error takes priority over an empty list.
                when {

                    loading -> {

                        Text(
                            tr("club_settings_transfer_loading"),
                            style = MaterialTheme.typography.bodyMedium,
                        )

                    }

                    loadError != null -> {

                        ErrorLine(loadError!!)

                    }

                    members.isEmpty() -> {

                        Text(
                            tr("club_settings_transfer_no_eligible"),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )

                    }

                    else -> {

                        // Both the whole row and its radio button select the member, and both are
                        // disabled while a transfer is submitting.
                        members.forEach { c ->

                            Row(

                                modifier = Modifier

                                    .fillMaxWidth()

                                    .clickable(enabled = !submitting) { selectedPlayerId = c.playerId }

                                    .padding(vertical = 4.dp),

                                verticalAlignment = Alignment.CenterVertically,

                            ) {

                                RadioButton(
                                    selectedPlayerId == c.playerId,
                                    { selectedPlayerId = c.playerId },
                                    enabled = !submitting,
                                )

                                Column(Modifier.padding(start = 4.dp)) {

                                    Text(

                                        c.displayAlias,

                                        fontWeight = FontWeight.Medium,

                                        style = MaterialTheme.typography.bodyMedium,

                                    )

                                    // The role is shown as the raw string from the member record.
                                    Text(
                                        c.role,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )

                                }

                            }

                        }

                    }

                }

                // The confirmation field appears only after a member is chosen. Editing it clears
                // any previous transfer error.
                if (selectedPlayerId != null) {

                    OutlinedTextField(
                        value = confirmText,

                        onValueChange = {
                            confirmText = it; transferError = null
                        },

                        modifier = Modifier.fillMaxWidth(),

                        enabled = !submitting,

                        label = { Text(tr("club_settings_transfer_confirm_label")) },

                        singleLine = true,

                    )

                }

                transferError?.let { ErrorLine(it) }

            }

        },

    )

}

/**
 * Info text, drawn in the primary colour, for successes and status notes in every section.
 */
@Composable
private fun InfoLine(text: String) =
    Text(text, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)

/**
 * Failure text, drawn in the error colour, for load, save and transfer errors in every section.
 */
@Composable
private fun ErrorLine(text: String) =
    Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
