/*
 * Serializable record of a message, player id, role and admin sports.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * When adminSports is absent from decoded input, it becomes an empty list.
 */
@Serializable
data class SetRoleResponse(
    val message: String,
    val playerId: String,
    val role: String,
    val adminSports: List<String> = emptyList()
)
