package com.weltara.racketleagues.api.dto

/**
 * `adminOverride` is an Int wire-shaped as 0/1; UI-facing logic deals in
 * booleans.
 */
fun Match.isAdminOverride(): Boolean = adminOverride == 1

/**
 * Doubles vs. singles classification. `SINGLES` is excluded; the fixed-pair
 * and rotating-pair shapes are doubles.
 */
fun Match.isDoubles(): Boolean =
    shape == MatchShape.FIXED_PAIR || shape == MatchShape.ROTATING_PAIR
