/*
 * Holds a box id and player id as a kotlinx-serializable pair of strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AssignPlayerRequest(
    val boxId: String,
    val playerId: String,
)
