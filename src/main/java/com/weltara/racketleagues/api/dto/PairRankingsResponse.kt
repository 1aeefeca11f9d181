/*
 * Serializable payload of pair ladder entries for one league and sport; season may be absent when
 * decoding.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PairRankingsResponse(
    val pairs: List<PairLadderEntry>,
    val leagueId: String,
    val sport: String,
    val season: String? = null
)
