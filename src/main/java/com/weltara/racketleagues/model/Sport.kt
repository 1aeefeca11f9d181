package com.weltara.racketleagues.model

/**
 * Supported sports. [fromWire] matches the wire value case-insensitively
 * against the enum name.
 *
 * Sport-specific rules (see [Sport.usesSetTiebreak], [Sport.usesBadmintonScoring],
 * [Sport.availableMatchFormats], [Sport.defaultMatchFormat] in `SportRules.kt`).
 */
enum class Sport {
    TENNIS,
    PADEL,
    SQUASH,
    TABLE_TENNIS,
    BADMINTON;
    companion object {
        /**
         * Unknown values return null; input is uppercased first, so "table_tennis" matches
         * TABLE_TENNIS.
         */
        fun fromWire(value: String): Sport? =
            entries.firstOrNull { it.name == value.uppercase() }
    }
}
