/*
 * Holds one pair's standing row (results, set and point totals, league points, position and
 * promotion or relegation flags) as a kotlinx-serializable value with no logic of its own.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be absent from input; the difference fields are stored as given, not
 * computed from the totals.
 */
@Serializable
data class BoxPairStanding(
    val pairId: String,
    val player1Id: String? = null,
    val player2Id: String? = null,
    val player1Alias: String? = null,
    val player2Alias: String? = null,
    val displayName: String,
    val status: String,
    val played: Int,
    val won: Int,
    val drawn: Int,
    val lost: Int,
    val setsWon: Int,
    val setsLost: Int,
    val pointsWon: Int,
    val pointsLost: Int,
    val points: Int,
    val position: Int,
    val setDifference: Int,
    val pointDifference: Int,
    val isPromoted: Boolean = false,
    val isRelegated: Boolean = false
)
