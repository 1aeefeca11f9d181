/*
 * Serializable match result: set scores, plus an optional winner given either as an id or a team
 * number.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitResultRequest(
    val matchId: String,
    val scores: List<SetScore>,
    val winnerId: String? = null,
    val winningTeam: Int? = null
)
