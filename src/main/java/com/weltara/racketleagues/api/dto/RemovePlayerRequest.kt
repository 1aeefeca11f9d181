/*
 * Serializable request body carrying a box id and a player id as plain strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RemovePlayerRequest(
    val boxId: String,
    val playerId: String,
)
