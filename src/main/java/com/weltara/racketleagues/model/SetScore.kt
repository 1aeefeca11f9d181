/*
 * Records one set's points for both players and derives the higher score, the lower score, the
 * winner and a tie flag.
 */
package com.weltara.racketleagues.model

data class SetScore(
    val setNumber: Int,
    val player1: Int,
    val player2: Int
) {
    val high: Int get() = maxOf(player1, player2)
    val low: Int get() = minOf(player1, player2)
    /**
     * On a tie both win flags are false.
     */
    val player1Won: Boolean get() = player1 > player2
    val player2Won: Boolean get() = player2 > player1
    val tied: Boolean get() = player1 == player2
}
