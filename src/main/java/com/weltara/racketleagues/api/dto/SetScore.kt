package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Lightweight set-score container with optional tiebreak scores.
 */
@Serializable
data class SetScore(
    val setNumber: Int,
    val player1Score: Int,
    val player2Score: Int,
    val tiebreakPlayer1: Int? = null,
    val tiebreakPlayer2: Int? = null
)
