package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Request to schedule a match; date and venue are optional. */
@Serializable
data class ScheduleMatchRequest(
    val matchId: String,
    val scheduledDate: String? = null,
    val venue: String? = null,
)
