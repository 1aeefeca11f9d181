/*
 * Serializable reply bundling a message text, a match id string and an integer round number.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateMatchResponse(
    val message: String,
    val matchId: String,
    val roundNumber: Int
)
