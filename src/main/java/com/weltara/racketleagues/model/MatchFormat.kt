package com.weltara.racketleagues.model

/**
 * Match format; which ones are offered depends on the sport.
 */
enum class MatchFormat {
    BEST_OF_3,
    BEST_OF_5,
    BEST_OF_7, // offered for table tennis
    SINGLE_SET,
    PRO_SET,
    SHORT_SETS,
    CUSTOM;

    companion object {
        /**
         * Matches enum names case-insensitively; unknown values give null instead of throwing.
         */
        fun fromWire(value: String): MatchFormat? =
            entries.firstOrNull { it.name == value.uppercase() }
    }
}
