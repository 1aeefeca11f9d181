/*
 * Serializable reply to a result submission, carrying a message, status text and a draw flag.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitResultResponse(
    val message: String,
    val status: String,
    val isDraw: Boolean
)
