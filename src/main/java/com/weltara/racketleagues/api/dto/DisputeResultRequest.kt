/*
 * Serializable request naming a match by id; the note defaults to null, so input without one still
 * decodes.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DisputeResultRequest(
    val matchId: String,
    val note: String? = null
)
