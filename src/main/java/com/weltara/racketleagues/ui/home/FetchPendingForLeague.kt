package com.weltara.racketleagues.ui.home

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.League

/**
 * Fetch the pending rows for one league.
 *
 * 1. Fetch matches involving the player.
 * 2. Keep AWAITING_CONFIRMATION rows where the entry was NOT submitted
 *    by the player.
 * 3. Keep PROPOSED schedule_status rows the player did NOT propose.
 */
internal suspend fun fetchPendingForLeague(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    actorPlayerId: String,
): Pair<List<PendingMatch>, List<PendingMatch>> {
    val matches = api.matchesForPlayer(clubId, league.leagueId, actorPlayerId).matches

    // Status match ignores case; a null submittedBy still passes, since it never equals
    // actorPlayerId.
    val awaiting = matches
        .filter { it.status.equals("AWAITING_CONFIRMATION", ignoreCase = true) }
        .filter { it.submittedBy != actorPlayerId }
        .map { PendingMatch(match = it, league = league) }

    // Unlike awaiting, a null proposedBy drops the row, and a null scheduleStatus never matches.
    val reschedule = matches
        .filter { it.scheduleStatus?.uppercase() == "PROPOSED" }
        .filter { it.proposedBy != null && it.proposedBy != actorPlayerId }
        .map { PendingMatch(match = it, league = league) }

    // First is awaiting, second reschedule; one match may appear in both.
    return awaiting to reschedule
}
