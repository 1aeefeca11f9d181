package com.weltara.racketleagues.ui.match

import com.weltara.racketleagues.model.SetScore

/**
 * Per-row parse + validate state. Tells apart an empty row from a malformed one,
 * and carries the parsed values of a parseable row.
 */
sealed interface RowStatus {

    data object Empty : RowStatus

    /**
     * The wire's player 1 gets p1 only when actorIsP1. With actorIsP1 false, p1=6, p2=3, tb1=7,
     * tb2=5 becomes player1Score=3, player2Score=6, tiebreakPlayer1=5, tiebreakPlayer2=7.
     */
    data class Valid(
        val setNumber: Int,
        val modelScore: SetScore,
        val p1: Int,
        val p2: Int,
        val tb1: Int?,
        val tb2: Int?,
        val actorWon: Boolean,
        val opponentWon: Boolean,
    ) : RowStatus {
        /**
         * Wire-shape conversion: maps the row's p1/p2 values onto player 1/2
         * depending on which side the actor is on.
         */
        fun toWire(actorIsP1: Boolean): com.weltara.racketleagues.api.dto.SetScore =
            com.weltara.racketleagues.api.dto.SetScore(
                setNumber = setNumber,
                player1Score = if (actorIsP1) p1 else p2,
                player2Score = if (actorIsP1) p2 else p1,
                tiebreakPlayer1 = if (actorIsP1) tb1 else tb2,
                tiebreakPlayer2 = if (actorIsP1) tb2 else tb1,
            )
    }

    data class Invalid(val reason: String) : RowStatus
}
