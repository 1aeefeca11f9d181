/*
 * Serializable request naming a match; player and team default to null when omitted.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForfeitRequest(
    val matchId: String,
    val playerId: String? = null,
    val forfeitingTeam: Int? = null,
)
