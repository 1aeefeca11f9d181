package com.weltara.racketleagues.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.match.MatchSide
import com.weltara.racketleagues.ui.match.actorSide
import com.weltara.racketleagues.ui.match.actorWon
import com.weltara.racketleagues.ui.match.isParticipant
import com.weltara.racketleagues.ui.match.opponentSideLabel
import com.weltara.racketleagues.ui.match.serverToUkDate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * Match history — the viewer's matches across the club's current and past leagues.
 *
 * Loads the club's leagues (active and past), fetches each league's matches in parallel via
 * `async`/`awaitAll`, classifies each into an "outcome" so drawn / scheduled / in-progress etc. can be
 * shown independently, sorts most-recent first, and surfaces a quick summary at the top.
 */

// MARK: - Screen

@Composable
fun MatchHistoryScreen(
    api: RacketLeaguesApi,
    clubId: String,
    actorPlayerId: String,
    accent: Color,
    onBack: () -> Unit,
) {
    var loading by remember(clubId) { mutableStateOf(true) }
    var loadError by remember(clubId) { mutableStateOf<String?>(null) }
    var entries by remember(clubId) { mutableStateOf<List<HistoryEntry>?>(null) }
    var loadCount by remember { mutableStateOf(0) }
    // Only the filter survives recreation through rememberSaveable. The loaded data is held in
    // plain remember and is fetched again.
    var filter by rememberSaveable { mutableStateOf(HistoryFilter.ALL) }

    // The locale and the opponent fallback are resolved here in composition; the load coroutine
    // can't read composition locals.
    val locale = LocalAppLocaleState.current.value
    val fallbackNoOpponent = tr("match_history_opponent_fallback")

    // Only a new clubId or a retry restarts the load. A change to api, actorPlayerId or the
    // fallback text keeps the current entries.
    LaunchedEffect(clubId, loadCount) {
        loading = true
        loadError = null
        try {
            entries = fetchHistory(
                api = api,
                clubId = clubId,
                actorPlayerId = actorPlayerId,
                fallbackNoOpponent = fallbackNoOpponent,
            )
        } catch (e: RacketLeaguesApiException) {
            // The server's message takes priority, and the translated text is used only when it is
            // null.
            loadError = e.message ?: translate(locale, "match_history_load_failed")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Non-API failures may have no message, so the exception's class name is tried before
            // the generic translated text.
            loadError = e.message ?: e::class.simpleName ?: translate(locale, "match_history_load_failed")
        } finally {
            if (isActive) loading = false
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ " + tr("common_back"), accent, onBack)
        PageTitle(tr("match_history_title"), accent = accent)

        Text(
            tr("match_history_subtitle"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        val loaded = entries
        // The loading and error branches apply only while nothing has loaded yet. Once entries
        // exist, a retry keeps the previous list on screen, because entries is replaced only when
        // a fetch succeeds; a new clubId starts with no entries.
        when {
            loading && loaded == null -> LoadingRow()
            // Incrementing loadCount changes a LaunchedEffect key, which restarts the load.
            loadError != null && loaded == null -> ErrorRow(loadError!!, accent) { loadCount++ }
            loaded != null && loaded.isEmpty() -> EmptyHistoryCard()
            else -> {
                // orEmpty only satisfies the nullable type here. The branches above have already
                // handled a null list during loading and on error.
                val facts = loaded.orEmpty()
                StatsCard(facts)
                HorizontalDivider()
                FilterChipsRow(filter, { filter = it }, accent)
                val shown = facts.filter { filter.matches(it.outcome) }
                // This card appears when history has matches but the chosen filter hides them all,
                // unlike EmptyHistoryCard, which shows when nothing loaded.
                if (shown.isEmpty()) EmptyFilterCard(filter) else shown.forEach { HistoryRow(it) }
            }
        }
    }
}

// MARK: - Data load

internal suspend fun fetchHistory(
    api: RacketLeaguesApi,
    clubId: String,
    actorPlayerId: String,
    fallbackNoOpponent: String,
): List<HistoryEntry> = coroutineScope {
    // Active leagues first, then past; listLeagues answers for one sport at a time.
    val leaguesResponses = Sport.entries.map { api.listLeagues(clubId, it.name) }
    // Order matters: the active leagues come first, and stable sorting keeps that order for ties.
    val leagues = leaguesResponses.flatMap { it.leagues } + leaguesResponses.flatMap { it.pastLeagues }

    // awaitAll returns results in the same order as leagues, whatever order the loads finish in.
    val perLeague = leagues.map { league ->
        async { fetchLeagueEntries(api, clubId, league, actorPlayerId, fallbackNoOpponent) }
    }.awaitAll()

    // The keys are compared as plain strings, so newest-first holds only while every date uses one
    // format whose text order matches time order. An entry with no date at all has key "" and
    // sorts last. The sort is stable, so equal keys keep active-league-before-past order.
    perLeague
        .flatten()
        .sortedWith(SortKeyDescendingComparator<HistoryEntry>())
}

/** Timestamp used to order history newest-first. */
internal fun sortKey(match: Match): String = match.completedDate ?: match.scheduledDate ?: match.createdAt ?: ""

/**
 * Quick summary at the top: totals for played / wins / losses across completed matches, plus a
 * muted "drew" call-out when present. Scheduled matches get their own line because they aren't
 * part of the played record yet.
 */
@Composable
private fun StatsCard(entries: List<HistoryEntry>) {
    // Example: 2 wins, 1 forfeit loss, 1 draw, 1 scheduled and 1 cancelled give played 4, wins 2,
    // losses 1, draws 1 and upcoming 1. Cancelled is counted nowhere, so played is at least wins +
    // losses.
    val played = entries.count { it.outcome.countsAsPlayed }
    val wins = entries.count { it.outcome.isWin }
    val losses = entries.count { it.outcome.isLoss }
    // Drawn matches are tallied separately from the win/loss split.
    val draws = entries.count { it.outcome == MatchOutcome.DRAW }
    // Only SCHEDULED counts here, although the UPCOMING filter also lists awaiting matches.
    val upcoming = entries.count { it.outcome == MatchOutcome.SCHEDULED }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            tr("match_history_overall"),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        // The drew suffix is appended only for a non-zero count, keeping the line unchanged when
        // there are no draws.
        Text(
            tr("match_history_stats_line", played, wins, losses) +
                if (draws > 0) tr("match_history_stats_drew", draws) else "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        if (upcoming > 0) {
            Text(
                tr("match_history_stats_upcoming", upcoming),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun FilterChipsRow(
    filter: HistoryFilter,
    onSelect: (HistoryFilter) -> Unit,
    accent: Color,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
        // Chips appear in the enum's declaration order.
        for (option in HistoryFilter.entries) {
            FilterChip(
                selected = option == filter,
                onClick = { onSelect(option) },
                label = { Text(tr(option.labelKey)) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = accent.copy(alpha = 0.12f),
                    selectedLabelColor = accent,
                ),
            )
        }
    }
}

@Composable
private fun HistoryRow(entry: HistoryEntry) {
    val locale = LocalAppLocaleState.current.value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // weight(1f) takes the leftover width so the outcome pill stays pinned to the row's
            // end.
            Text(
                tr("match_history_vs", entry.opponentAlias),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f),
            )
            OutcomePill(entry.outcome)
        }

        if (entry.actorScoreLine.isNotEmpty()) {
            Text(
                entry.actorScoreLine,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Unlike sortKey, this has no createdAt fallback, so a row can sort by its creation time
        // yet show no date.
        val whenStr = displayDate(entry.match)
        Text(
            buildString {
                append(prettySport(entry.league.sport, locale))
                append(" · ")
                append(entry.league.name)
                if (whenStr.isNotEmpty()) {
                    append(" · ")
                    append(whenStr)
                }
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun OutcomePill(outcome: MatchOutcome) {
    val label = tr(outcome.shortLabelKey)
    // Exhaustive on outcome, so a new constant must be given colours here before this compiles.
    val (containerColor, contentColor) = when (outcome) {
        MatchOutcome.WIN,
        MatchOutcome.WIN_FORFEIT,
        MatchOutcome.WIN_WALKOVER,
        -> MaterialTheme.colorScheme.primaryContainer to MaterialTheme.colorScheme.onPrimaryContainer
        MatchOutcome.LOSS,
        MatchOutcome.LOSS_FORFEIT,
        MatchOutcome.LOSS_WALKOVER,
        -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
        MatchOutcome.DRAW -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
        MatchOutcome.SCHEDULED,
        MatchOutcome.IN_PROGRESS,
        MatchOutcome.AWAITING,
        MatchOutcome.CANCELLED,
        MatchOutcome.OTHER,
        -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
    }
    Text(
        label,
        color = contentColor,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(containerColor)
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

@Composable
private fun LoadingRow() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun ErrorRow(
    message: String,
    accent: Color,
    onRetry: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
        Text(
            message,
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(12.dp),
        )
        AccentChip(tr("common_retry"), accent, onRetry)
    }
}

/**
 * Rendered when the history loaded but holds no matches — a friendly message instead of a silent
 * empty list.
 */
@Composable
private fun EmptyHistoryCard() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            tr("match_history_empty_title"),
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            tr("match_history_empty_body"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun EmptyFilterCard(filter: HistoryFilter) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // An exhaustive when, so a new filter needs its own empty message.
        val msg = when (filter) {
            HistoryFilter.ALL -> tr("match_history_empty_all")
            HistoryFilter.COMPLETED -> tr("match_history_empty_completed")
            HistoryFilter.UPCOMING -> tr("match_history_empty_upcoming")
        }
        Text(
            msg,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// MARK: - Pure helpers

/**
 * Derive the viewer's [MatchOutcome] for this match from its status and whether the viewer's side won.
 * Forfeits and walkovers keep their own outcomes. A loss is only reported when the viewer took part;
 * a finished match the viewer neither won nor lost reads as [MatchOutcome.OTHER].
 */
internal fun outcomeFor(
    match: Match,
    actorPlayerId: String,
): MatchOutcome {
    // Status is matched case-insensitively. uppercase() ignores the device locale, so "completed"
    // still maps to COMPLETED under any language.
    val normalized = match.status.uppercase()
    // winner is a nullable Boolean. A null (no result for the viewer) always falls to OTHER, and
    // false becomes a loss only when the viewer also played, so a non-participant never sees a
    // loss.
    val winner = match.actorWon(actorPlayerId)
    val played = match.isParticipant(actorPlayerId)

    return when (normalized) {
        "COMPLETED" -> when {
            winner == true -> MatchOutcome.WIN
            winner == false && played -> MatchOutcome.LOSS
            else -> MatchOutcome.OTHER
        }
        "FORFEIT" -> when {
            winner == true -> MatchOutcome.WIN_FORFEIT
            winner == false && played -> MatchOutcome.LOSS_FORFEIT
            else -> MatchOutcome.OTHER
        }
        "WALKOVER" -> when {
            winner == true -> MatchOutcome.WIN_WALKOVER
            winner == false && played -> MatchOutcome.LOSS_WALKOVER
            else -> MatchOutcome.OTHER
        }
        "DRAW" -> MatchOutcome.DRAW
        "SCHEDULED" -> MatchOutcome.SCHEDULED
        "AWAITING_CONFIRMATION" -> MatchOutcome.AWAITING
        "IN_PROGRESS" -> MatchOutcome.IN_PROGRESS
        "CANCELLED" -> MatchOutcome.CANCELLED
        else -> MatchOutcome.OTHER
    }
}

/**
 * Per-set score summary from the viewer's perspective, joined by ", " — e.g. "6-4, 6-3". Returns an
 * empty string when there are no sets recorded yet. The viewer's score is shown first in each set.
 */
internal fun scoreLineFor(
    match: Match,
    actorPlayerId: String,
): String {
    if (match.scores.isEmpty()) return ""
    val side = match.actorSide(actorPlayerId)
    // A viewer on TEAM1, or with no side at all, reads player1 first. Example: sets (player1 4,
    // player2 6) and (6, 3) give "4-6, 6-3" for TEAM1 but "6-4, 3-6" for TEAM2.
    val viewerFirst = side != MatchSide.TEAM2
    return match.scores.joinToString(", ") { set ->
        val viewerScore = if (viewerFirst) set.player1Score else set.player2Score
        val opponentScore = if (viewerFirst) set.player2Score else set.player1Score
        "$viewerScore-$opponentScore"
    }
}

/**
 * Opponent display alias — the other side relative to the viewer, or [fallback] when there is no
 * opponent side label.
 */
internal fun opponentAliasFor(
    match: Match,
    actorPlayerId: String,
    fallback: String,
): String = match.opponentSideLabel(actorPlayerId) ?: fallback

/**
 * The display date we surface in the row. Prefers `completedDate` over `scheduledDate`, formatted
 * with serverToUkDate; empty when neither is set.
 */
private fun displayDate(match: Match): String {
    // An early return from the elvis leaves the row's meta line without the trailing " · " date
    // segment.
    val raw = match.completedDate ?: match.scheduledDate ?: return ""
    return serverToUkDate(raw)
}
