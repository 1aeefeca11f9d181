/*
 * Holds one player's ladder standing as a serializable record: match results, set and point
 * tallies, differences and position.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding fails if any key is missing.
 */
@Serializable
data class LadderEntry(
    val playerId: String,
    val displayAlias: String,
    val played: Int,
    val won: Int,
    val drawn: Int,
    val lost: Int,
    val setsWon: Int,
    val setsLost: Int,
    val pointsWon: Int,
    val pointsLost: Int,
    val points: Int,
    val setDifference: Int,
    val pointDifference: Int,
    val position: Int,
)
