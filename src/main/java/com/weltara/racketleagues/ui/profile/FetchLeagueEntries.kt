package com.weltara.racketleagues.ui.profile

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.League

/** Fetches one league's matches for the player and attaches each match's
 *  outcome, score line and opponent alias onto a [HistoryEntry].
 *
 *  Never throws: a failing league call contributes an empty list so one
 *  bad league can't wipe out the whole history. */
internal suspend fun fetchLeagueEntries(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    actorPlayerId: String,
    opponentFallback: String,
): List<HistoryEntry> {
    // Any exception here becomes an empty list, so callers can't tell a failed league from one
    // with no matches.
    val hits = runCatching { api.matchesForPlayer(clubId, league.leagueId, actorPlayerId).matches }
        .getOrDefault(emptyList())
    // Outcome, score line and alias all use the same actorPlayerId, so each entry reads from one
    // player's side.
    return hits.map { match ->
        HistoryEntry(
            match = match,
            league = league,
            outcome = outcomeFor(match, actorPlayerId),
            actorScoreLine = scoreLineFor(match, actorPlayerId),
            opponentAlias = opponentAliasFor(match, actorPlayerId, opponentFallback),
        )
    }
}
