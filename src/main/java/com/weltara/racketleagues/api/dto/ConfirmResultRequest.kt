/*
 * Serializable request body carrying a single match identifier as a string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmResultRequest(
    val matchId: String
)
