/*
 * Serializable request body for creating a match, with required league and box ids and optional
 * round, player and pair ids.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only leagueId and boxId are required in input JSON; omitted nullable fields decode to null.
 */
@Serializable
data class CreateMatchRequest(
    val leagueId: String,
    val boxId: String,
    val roundNumber: Int? = null,
    val player1Id: String? = null,
    val player2Id: String? = null,
    val player3Id: String? = null,
    val player4Id: String? = null,
    val team1PairId: String? = null,
    val team2PairId: String? = null,
)
