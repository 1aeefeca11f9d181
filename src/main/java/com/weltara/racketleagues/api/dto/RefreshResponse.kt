package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** The new token pair from `auth.php?action=refresh`. */
@Serializable
data class RefreshResponse(
    val accessToken: String,
    val refreshToken: String,
)
