/*
 * Plain String constants for the pairing mode values: single, fixed pair or rotating pair.
 */
package com.weltara.racketleagues.api.dto

object PairingMode {
    const val SINGLE = "SINGLE"
    const val FIXED_PAIR = "FIXED_PAIR"
    const val ROTATING_PAIR = "ROTATING_PAIR"
}
