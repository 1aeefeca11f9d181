package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Login response: the player, their clubs as structured [ClubSummary]
 * objects, and the session tokens.
 */

@Serializable
data class LoginResponse(
    val playerId: String,
    val displayAlias: String,
    val clubs: List<ClubSummary>,
    val accessToken: String,
    val refreshToken: String,
)
