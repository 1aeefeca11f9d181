package com.weltara.racketleagues.api.dto

/**
 * The match-format discriminant values used on the wire.
 */
object MatchFormatWire {
    /**
     * Values must match the wire strings exactly; only the names may change.
     */
    const val BEST_OF_3 = "BEST_OF_3"
    const val BEST_OF_5 = "BEST_OF_5"
    const val BEST_OF_7 = "BEST_OF_7"
    const val PRO_SET = "PRO_SET"
    const val SHORT_SETS = "SHORT_SETS"
    const val SINGLE_SET = "SINGLE_SET"
    const val CUSTOM = "CUSTOM"
}
