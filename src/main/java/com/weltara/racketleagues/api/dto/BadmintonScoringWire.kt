package com.weltara.racketleagues.api.dto

/**
 * Wire tokens for badminton scoring.
 */
object BadmintonScoringWire {
    /**
     * These strings are the exchanged form; changing one changes the wire format.
     */
    const val TO_15 = "TO_15"
    const val TO_21 = "TO_21"
}
