package com.weltara.racketleagues.model

/**
 * Badminton scoring rules: the points needed to win a game and the cap at
 * which the game ends.
 *
 * - [TO_21]: race-to-21, capped at 30
 * - [TO_15]: race-to-15, capped at 21
 */
enum class BadmintonScoring(val target: Int, val cap: Int) {
    TO_21(21, 30),
    TO_15(15, 21);

    companion object {
        /**
         * Null or unknown values return null; input is uppercased first, so "to_21" gives TO_21.
         */
        fun fromWire(value: String?): BadmintonScoring? =
            value?.let { v -> entries.firstOrNull { it.name == v.uppercase() } }
    }
}
