package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Request body for profile picture moderation endpoints. */
@Serializable
data class ProfilePictureModerationRequest(
    val playerId: String,
)
