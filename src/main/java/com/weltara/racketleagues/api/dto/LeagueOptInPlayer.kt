/*
 * Records a player who opted into a league: the ID and alias are required, while the skill level
 * and opt-in time may be omitted.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeagueOptInPlayer(
    val playerId: String,
    val displayAlias: String,
    val skillLevel: String? = null,
    val optedAt: String? = null,
)
