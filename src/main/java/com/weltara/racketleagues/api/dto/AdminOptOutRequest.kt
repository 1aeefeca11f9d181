/*
 * Serializable payload holding the league and player ID strings for an admin opt-out.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdminOptOutRequest(
    val leagueId: String,
    val playerId: String
)
