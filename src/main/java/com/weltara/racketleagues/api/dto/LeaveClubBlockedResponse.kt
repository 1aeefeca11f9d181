/*
 * Serializable body holding two required strings: an error and a message.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaveClubBlockedResponse(
    val error: String,
    val message: String,
)
