/*
 * Renders a club's admin hub as a scrolling column of chips and buttons, with every navigation
 * choice handed back to the caller through the tap callbacks. One flag swaps the whole hub for
 * FeedbackScreen until that screen calls back to close it. The welcome-pack chip is the only
 * action handled here: it downloads PDF bytes in a coroutine and passes them to openPdfBytes.
 * While that runs, a busy flag and an error message drive the chip label and an error line. The
 * management and help sections appear only when the club role checks as super admin.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.openPdfBytes
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Admin hub for a club. League creation is offered when [canCreateLeague] is set;
 * moderation and recruitment tools are shown to everyone reaching this screen, while
 * "Members", "Club settings" and feature suggestions are super-admin only.
 */
@Composable
fun AdminScreen(
    api: RacketLeaguesApi,
    club: ClubSummary,
    accent: Color,
    canCreateLeague: Boolean,
    onCreateLeagueTap: () -> Unit,
    onApprovalsTap: () -> Unit,
    onPhotoModerationTap: () -> Unit,
    onInvitesTap: () -> Unit,
    onMembersTap: () -> Unit,
    onClubSettingsTap: () -> Unit,
    onBack: () -> Unit,
) {
    // The role is uppercased before the comparison, so "super_admin" in any letter case also
    // unlocks the management and help sections; every other role hides them.
    val isSuperAdmin = club.role.uppercase() == "SUPER_ADMIN"
    // This flag is saveable, so the feedback screen stays open after activity recreation. While it
    // is set, the early return below means none of the hub is composed.
    var showFeedback by rememberSaveable { mutableStateOf(false) }
    if (showFeedback) {
        FeedbackScreen(api = api, accent = accent) { showFeedback = false }
        return
    }
    // Welcome-pack PDF state: download the bytes, then hand off to the platform
    // PDF viewer via `openPdfBytes`.
    var welcomePackBusy by remember(club.clubId) { mutableStateOf(false) }
    // The error uses rememberSaveable so the message survives recreation. Keying it on clubId
    // clears a stale message when the screen switches to another club.
    var welcomePackError by rememberSaveable(club.clubId) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // The tag is read here during composition because the catch blocks below run later inside the
    // coroutine. They build their fallback text with translate and this captured tag instead of
    // tr.
    val currentLocaleTag = LocalAppLocaleState.current.value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ " + tr("common_back"), accent, onBack)
        PageTitle(tr("admin_hub_title"), accent = accent)
        Text(
            club.name,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        if (canCreateLeague) {
            Button(
                onClick = onCreateLeagueTap,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
            ) { Text(tr("admin_hub_create_league")) }
        }

        HorizontalDivider()
        Text(tr("admin_hub_section_moderation"), style = MaterialTheme.typography.titleMedium)
        AccentChip(tr("admin_hub_approvals"), accent, onApprovalsTap, Modifier.fillMaxWidth())
        AccentChip(tr("admin_hub_photos"), accent, onPhotoModerationTap, Modifier.fillMaxWidth())

        HorizontalDivider()
        Text(tr("admin_hub_section_recruitment"), style = MaterialTheme.typography.titleMedium)
        AccentChip(tr("admin_hub_invites"), accent, onInvitesTap, Modifier.fillMaxWidth())
        // While a download runs, the label switches to the preparing text and enabled is false, so
        // a second download cannot start until the first one finishes.
        AccentChip(
            if (welcomePackBusy) tr("admin_hub_welcome_pack_preparing")
            else tr("admin_hub_welcome_pack"),
            accent,
            {
                // Any message from an earlier attempt is cleared before the new attempt starts.
                welcomePackError = null
                welcomePackBusy = true
                scope.launch {
                    try {
                        val bytes = api.downloadWelcomePack(club.clubId)
                        // The file name is built from the slug: a slug of "north-park" gives
                        // "north-park-welcome-pack.pdf".
                        openPdfBytes(bytes, "${club.slug}-welcome-pack.pdf")
                    } catch (e: RacketLeaguesApiException) {
                        // API failures show their own message, or the localized failure text when
                        // the message is null.
                        welcomePackError = e.message ?: translate(currentLocaleTag, "admin_hub_welcome_pack_failed")
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // Other failures fall back in order: the exception message, then the
                        // exception's class name, then the localized failure text.
                        welcomePackError = e.message ?: (e::class.simpleName) ?: translate(currentLocaleTag, "admin_hub_welcome_pack_failed")
                    } finally {
                        // Running in finally re-enables the chip after success, failure and
                        // cancellation.
                        welcomePackBusy = false
                    }
                }
            },
            Modifier.fillMaxWidth(),
            enabled = !welcomePackBusy,
        )
        // The error line renders only while a message is set.
        welcomePackError?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        if (isSuperAdmin) {
            HorizontalDivider()
            Text(tr("admin_hub_section_management"), style = MaterialTheme.typography.titleMedium)
            AccentChip(tr("admin_hub_members"), accent, onMembersTap, Modifier.fillMaxWidth())
            AccentChip(tr("admin_hub_settings"), accent, onClubSettingsTap, Modifier.fillMaxWidth())
            HorizontalDivider()
            Text(tr("admin_hub_section_help"), style = MaterialTheme.typography.titleMedium)
            AccentChip(
                tr("admin_hub_suggest_feature"),
                accent,
                onClick = { showFeedback = true },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
