package com.weltara.racketleagues.api.dto

/** True when this league's discipline is doubles. */
val League.isDoubles: Boolean get() = discipline == "DOUBLES"

/** True for doubles played with a fixed pair. */
val League.isFixedPair: Boolean get() = isDoubles && pairingMode == "FIXED_PAIR"

/** True for doubles where the pairs rotate. */
val League.isRotatingPair: Boolean get() = isDoubles && pairingMode == "ROTATING_PAIR"
