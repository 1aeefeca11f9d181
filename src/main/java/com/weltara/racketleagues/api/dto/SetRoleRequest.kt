/*
 * Serializable request naming a player ID and role; adminSports is optional and becomes null when
 * absent from the input.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetRoleRequest(
    val playerId: String,
    val role: String,
    val adminSports: List<String>? = null
)
