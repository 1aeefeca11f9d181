/*
 * Serializable request body of three required strings: club id, player id and sport.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ClearPlayerStatsRequest(
    val clubId: String,
    val playerId: String,
    val sport: String
)
