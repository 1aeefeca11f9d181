package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Sign-up result: a user-facing message and a `requiresVerification` flag,
 * which defaults to true when the field is absent.
 */
@Serializable
data class RegisterResponse(
    val message: String,
    val requiresVerification: Boolean = true,
)
