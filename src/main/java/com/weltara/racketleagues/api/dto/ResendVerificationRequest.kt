/*
 * Serializable request body carrying a single email string, with no format checks.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResendVerificationRequest(
    val email: String,
)
