/*
 * Carries one player's row in a box standings table, with results, set and point totals, league
 * points, rank, and promotion or relegation flags.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * The differences are stored as given, not computed from the totals; the two flags are false when
 * missing from serialized input.
 */
@Serializable
data class BoxStanding(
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
    val position: Int,
    val setDifference: Int,
    val pointDifference: Int,
    val isPromoted: Boolean = false,
    val isRelegated: Boolean = false
)
