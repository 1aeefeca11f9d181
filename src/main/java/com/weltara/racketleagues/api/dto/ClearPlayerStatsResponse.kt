/*
 * Serializable result carrying a message and per-kind counts of deleted records.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only deletedPairs has a default, so JSON missing that key still decodes.
 */
@Serializable
data class ClearPlayerStatsResponse(
    val message: String,
    val deletedMatches: Int,
    val deletedAdjustments: Int,
    val deletedBoxPlacements: Int,
    val deletedPairs: Int = 0,
    val deletedOptIns: Int,
)
