package com.weltara.racketleagues.api

import kotlinx.serialization.Serializable

/**
 * Maps API error responses.
 */
@Serializable
data class ApiErrorBody(
    val error: String,
    val requiresVerification: Boolean? = null,
    val debugMessage: String? = null,
)
