/*
 * Serializable reply to a result override, holding a message and status string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdminOverrideResultResponse(
    val message: String,
    val status: String,
)
