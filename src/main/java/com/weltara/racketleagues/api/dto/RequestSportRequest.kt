/*
 * Serializable request body holding one sport, passed as a free-form string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestSportRequest(
    val sport: String,
)
