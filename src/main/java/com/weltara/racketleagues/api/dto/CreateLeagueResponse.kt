/*
 * Serializable reply to league creation, pairing the new league's id with a message.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateLeagueResponse(
    val leagueId: String,
    val message: String
)
