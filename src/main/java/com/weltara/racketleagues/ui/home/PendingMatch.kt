package com.weltara.racketleagues.ui.home

import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.Match

/**
 * A pending match together with the league it belongs to.
 */
internal data class PendingMatch(
    val match: Match,
    val league: League,
)
