package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Response to a proposed match schedule.
 *
 * [note] is optional and defaults to null.
 */
@Serializable
data class RespondScheduleRequest(
    val matchId: String,
    val response: String,
    val note: String? = null,
)
