package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Season has a default, so it may be omitted and decodes to null.
 */
@Serializable
data class AdjustPointsRequest(
    val clubId: String,
    val playerId: String,
    val sport: String,
    val delta: Int,          // Number of points to add or subtract
    val reason: String,      // Reason for adjustment
    val season: String? = null
)
