/*
 * Request body for creating a box in a league; omitted optional counts decode as null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateBoxRequest(
    val leagueId: String,
    val name: String,
    val level: Int,
    val maxPlayers: Int? = null,
    val promotionSlots: Int? = null,
    val relegationSlots: Int? = null,
)
