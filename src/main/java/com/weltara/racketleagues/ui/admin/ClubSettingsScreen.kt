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

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr

private val ACCENT_PRESETS = listOf(
    "#E87A1E", "#1E88E5", "#3949AB", "#43A047",
    "#00897B", "#E53935", "#D81B60", "#8E24AA",
    "#5E35B1", "#FDD835", "#FB8C00", "#546E7A"
)

/**
 * Admin settings page for one club. Each section makes its own API calls and reports changes
 * through the callbacks.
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
    // Padding comes after verticalScroll, so the 16dp inset scrolls with the content instead of
    // staying fixed at the viewport edge.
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

        if (canCreateLeague) {
            Button(
                onClick = onCreateLeagueTap,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr("club_settings_create_league")) }
        }

        HorizontalDivider()
        RenameSection(api = api, club = club, onClubUpdated = onClubUpdated)

        HorizontalDivider()
        AccentColourSection(api = api, club = club, onClubUpdated = onClubUpdated)
        HorizontalDivider()
        AllowAliasEditSection(api = api, club = club, onClubUpdated = onClubUpdated)
        HorizontalDivider()
        ClubPhotoSection(api = api, club = club, accent = accent, onClubUpdated = onClubUpdated)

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
        // The join code is read from the membership, not from the club summary.
        JoinCodeSection(api = api, clubId = club.clubId, joinCode = membership.joinCode, accent = accent)

        // Squash scoring (only shown when club plays Squash)
        val squashSport = membership.sports.firstOrNull { it.sport == Sport.SQUASH }
        if (squashSport != null) {
            HorizontalDivider()
            // A club that plays squash but has no stored scoring setting is shown as PAR_11.
            SquashScoringSection(api = api, clubId = club.clubId, scoring = squashSport.squashScoring ?: SquashScoring.PAR_11)
        }

        // Enable / disable sports
        val enabledSports = membership.sports.map { it.sport }.toSet()
        val allSports = Sport.entries
        val disabledSports = allSports.filter { it !in enabledSports }

        // Each sport section is hidden when its list is empty, so a club with no sports shows only
        // the enable section.
        if (enabledSports.isNotEmpty()) {
            HorizontalDivider()
            // Both sport sections report back with the same club value this screen received, not a
            // refreshed summary.
            DisableSportSection(api = api, clubId = club.clubId, sports = enabledSports.toList(), onUpdated = { onClubUpdated(club) })
        }
        if (disabledSports.isNotEmpty()) {
            HorizontalDivider()
            EnableSportSection(api = api, clubId = club.clubId, sports = disabledSports, onUpdated = { onClubUpdated(club) })
        }

        // Transfer
        HorizontalDivider()
        TransferOwnershipSection(
            api = api, clubId = club.clubId, clubName = club.name, actorPlayerId = actorPlayerId,
            accent = accent, onTransferred = onOwnershipTransferred,
        )

    }
}
