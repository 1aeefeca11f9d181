/*
 * Serializable payload holding the league and player ID strings for an admin opt-in.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdminOptInRequest(
    val leagueId: String,
    val playerId: String
)
