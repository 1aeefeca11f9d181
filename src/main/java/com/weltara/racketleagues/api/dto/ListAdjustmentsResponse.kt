package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * List of ladder adjustments.
 *
 * @property adjustments The ladder adjustments.
 * @property sport The sport the adjustments belong to.
 * @property season The season, or null when none is given.
 */
@Serializable
data class ListAdjustmentsResponse(
    val adjustments: List<LadderAdjustment>,
    val sport: String,
    val season: String? = null,
)
