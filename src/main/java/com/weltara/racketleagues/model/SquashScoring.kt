package com.weltara.racketleagues.model

/**
 * Squash scoring rule; [target] is the points needed to win a game.
 * Unknown or missing wire values fall back to PAR_11.
 */
enum class SquashScoring(val target: Int) {
    PAR_11(11),
    PAR_15(15);

    companion object {
        /**
         * Case-insensitive, so "par_15" also gives PAR_15; everything else, including null, gives
         * PAR_11.
         */
        fun fromWire(value: String?): SquashScoring =
            if (value?.uppercase() == "PAR_15") PAR_15 else PAR_11
    }
}
