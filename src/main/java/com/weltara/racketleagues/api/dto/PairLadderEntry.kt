/*
 * Carries one pair's ladder row: both players' ids and aliases, status, match, set and point
 * tallies, their differences and the ladder position.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates a serializer, which uses each property name as the
 * field name.
 */
@Serializable
data class PairLadderEntry(
    val pairId: String,
    val displayName: String,
    val player1Id: String,
    val player2Id: String,
    val player1Alias: String,
    val player2Alias: String,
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
    val setDifference: Int,
    val pointDifference: Int,
    val position: Int
)
