/*
 * Holds one page of ladder entries for a sport, with pagination; the season may be omitted, since
 * it defaults to null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LadderRankingsResponse(
    val players: List<LadderEntry>,
    val sport: String,
    val season: String? = null,
    val pagination: Pagination,
)
