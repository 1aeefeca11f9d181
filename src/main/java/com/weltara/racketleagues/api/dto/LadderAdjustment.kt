/*
 * Carries one points change for a player, with its reason and author, as a kotlinx-serializable
 * value.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only season and createdByAlias have defaults, so only they may be absent from decoded input.
 */
@Serializable
data class LadderAdjustment(
    val adjustmentId: String,
    val playerId: String,
    val playerAlias: String,
    val sport: String,
    val season: String? = null,
    val deltaPoints: Int,
    val reason: String,
    val createdBy: String,
    val createdByAlias: String? = null,
    val createdAt: String,
)
