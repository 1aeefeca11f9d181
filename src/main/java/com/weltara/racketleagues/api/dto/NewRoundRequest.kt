/*
 * Serializable payload that carries only the league id for a new-round request.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NewRoundRequest(
    val leagueId: String,
)
