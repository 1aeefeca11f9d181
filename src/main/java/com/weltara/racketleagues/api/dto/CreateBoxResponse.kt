/*
 * Serializable reply to a box creation request, carrying a box id and a message.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateBoxResponse(
    val boxId: String,
    val message: String,
)
