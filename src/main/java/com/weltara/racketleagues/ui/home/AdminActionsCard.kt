/*
 * Renders a home-screen card listing the leagues whose round has ended and whose sport the given
 * membership administers. AdminActionsCard filters the leagues and draws a title, a body line and
 * one row per match. Each row shows the league's round progress and a prompt to either start the
 * next round or complete the league. A tap on a row reports that league back to the caller.
 */
package com.weltara.racketleagues.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.isAdminOf
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr

/**
 * The ROUND_ENDED admin card on home. One row per sport league the user
 * administers where the round has ended. Tapping a row is passed to
 * [onLeagueTap].
 */
@Composable
fun AdminActionsCard(
    membership: ClubMembership?,
    leagues: List<League>,
    onLeagueTap: (League) -> Unit,
) {
    // With no membership there are no admin rights to check, so nothing is emitted, not even an
    // empty frame.
    if (membership == null) return

    // The status check ignores case, and a sport that Sport.fromWire cannot parse gives null,
    // which the `== true` comparison drops.
    val actionable = leagues.filter { l ->
        l.status.uppercase() == "ROUND_ENDED" &&
            Sport.fromWire(l.sport)?.let { sport -> membership.isAdminOf(sport) } == true
    }
    // Returning here leaves home with no card at all when nothing needs action.
    if (actionable.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Picks the singular key for exactly one league; for three leagues, 3 is passed to the
        // plural key.
        Text(
            text = if (actionable.size == 1) tr("home_admin_round_ended_single")
                   else tr("home_admin_round_ended_multi", actionable.size),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = tr("home_admin_round_ended_body"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Each lambda captures its own league, so a tap hands back exactly that row's league.
        actionable.forEach { l -> AdminActionableLeagueRow(league = l, onTap = { onLeagueTap(l) }) }
    }
}

@Composable
private fun AdminActionableLeagueRow(league: League, onTap: () -> Unit) {
    // A current round at or past the total counts as final: 5 of 5 prompts completing the league,
    // while 3 of 5 prompts starting round 4.
    val isFinalRound = league.currentRound >= league.totalRounds
    val nextRound = league.currentRound + 1
    // The clickable comes after clip so its ripple stays rounded, and before padding so the padded
    // area is tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp))
            .clickable(onClick = onTap)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = league.name,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = prettySportLocalised(league.sport) + " · " +
                tr("home_league_round_of", league.currentRound, league.totalRounds),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = if (isFinalRound) tr("home_admin_tap_to_complete_league")
                   else tr("home_admin_tap_to_start_round", nextRound),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
