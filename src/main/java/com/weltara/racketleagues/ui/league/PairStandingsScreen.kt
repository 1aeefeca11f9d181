/*
 * Loads the pair rankings for one league, once per league id, and draws them as a standings table
 * under a back chip and a title. Two state values choose one of four exclusive views: a loading
 * spinner, a load error, an empty message or the table. Both values are reset when the league id
 * changes. Rows are drawn in the order the API returns them, each showing the position it carries.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.PairLadderEntry
import com.weltara.racketleagues.api.dto.PairStatus
import com.weltara.racketleagues.ui.box.StandingsHeader
import com.weltara.racketleagues.ui.box.StandingsRow
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr

/**
 * Every pair of a doubles league ranked by match points, withdrawn pairs marked; the actor's own
 * pair is set in bold.
 */
@Composable
fun PairStandingsScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    actorPlayerId: String,
    accent: Color,
    onBack: () -> Unit,
) {
    // Keyed on leagueId like the effect below, so opening another league drops the old rows and
    // error and shows the spinner again. Null means not yet loaded, while an empty list means
    // loaded with no pairs.
    var pairs by remember(league.leagueId) { mutableStateOf<List<PairLadderEntry>?>(null) }
    var loadError by remember(league.leagueId) { mutableStateOf<String?>(null) }

    // Runs once per league id and offers no retry, so a failure stays on screen until the league
    // id changes or the screen leaves composition. When the exception has no message, its toString
    // is shown instead.
    LaunchedEffect(league.leagueId) {
        try {
            pairs = api.pairRankings(clubId, league.leagueId).pairs
        } catch (e: Throwable) {
            loadError = e.message ?: e.toString()
        }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(text = tr("pair_standings_title"), accent = accent)
        Text(tr("pair_standings_desc"), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Copied into a local val because a delegated state property cannot be smart-cast; after
        // the null checks below, rows is known to be non-null.
        val rows = pairs
        when {
            rows == null && loadError != null -> {
                Text(tr("pair_standings_load_failed"), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.titleSmall)
                Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            // The spinner shows while neither rows nor an error has arrived.
            rows == null -> CircularProgressIndicator()
            rows.isEmpty() -> {
                Text(tr("pair_standings_empty_title"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                Text(tr("pair_standings_empty_desc"), style = MaterialTheme.typography.bodyMedium)
            }
            else -> {
                StandingsHeader(tr("pair_standings_header_pair"))
                // Each row passes six stat cells in this order: played, won, drawn, lost, set
                // difference, points. A row is bold when the actor is either of its two players.
                // The withdrawn badge is null, and so not drawn, unless the pair's status is
                // WITHDRAWN.
                rows.forEach { p ->
                    StandingsRow(
                        "${p.position}", p.displayName,
                        listOf(p.played, p.won, p.drawn, p.lost, p.setDifference, p.points).map { it.toString() },
                        Color.Transparent,
                        bold = actorPlayerId == p.player1Id || actorPlayerId == p.player2Id,
                        badge = tr("pair_standings_withdrawn_badge").takeIf { p.status == PairStatus.WITHDRAWN },
                    )
                }
            }
        }
    }
}
