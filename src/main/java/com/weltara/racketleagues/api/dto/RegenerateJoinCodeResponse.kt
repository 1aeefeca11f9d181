package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Returns a message together with the newly generated community join code.
 */
@Serializable
data class RegenerateJoinCodeResponse(
    val message: String,
    val joinCode: String,
)
