package com.weltara.racketleagues.api.dto

/**
 * Match shape values: FIXED_PAIR, ROTATING_PAIR or SINGLES.
 *
 * Plain string consts (not an enum), like [MatchStatus].
 */
object MatchShape {
    /**
     * Match.isDoubles() treats any value besides the two pair shapes as singles.
     */
    const val SINGLES = "SINGLES"
    const val FIXED_PAIR = "FIXED_PAIR"
    const val ROTATING_PAIR = "ROTATING_PAIR"
}
