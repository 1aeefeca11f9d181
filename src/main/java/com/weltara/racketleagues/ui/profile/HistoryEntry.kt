package com.weltara.racketleagues.ui.profile

import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match

/** A history row: a match with its league, the player's outcome, the player's
 *  score line and the opponent's alias. */
internal data class HistoryEntry(
    val match: Match,
    val league: League,
    val outcome: MatchOutcome,
    val actorScoreLine: String,
    val opponentAlias: String,
)
