package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** The signed-in player's own details (`profile.php?action=get`). */
@Serializable
data class ProfileResponse(
    val playerId: String,
    val displayAlias: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String? = null,
    val skillLevel: String? = null,
)
