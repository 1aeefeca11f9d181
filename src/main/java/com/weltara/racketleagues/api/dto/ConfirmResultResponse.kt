/*
 * Serializable reply pairing a human-readable message with a status string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmResultResponse(
    val message: String,
    val status: String
)
