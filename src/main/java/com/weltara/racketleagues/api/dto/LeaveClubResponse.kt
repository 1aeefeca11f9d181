/*
 * Serializable payload with a message and club id; forfeitedCount defaults to zero when absent.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaveClubResponse(
    val message: String,
    val clubId: String,
    val forfeitedCount: Int = 0,
)
