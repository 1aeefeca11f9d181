/*
 * Enum of skill levels, each pairing a wire string with a display label.
 */
package com.weltara.racketleagues.api.dto

enum class SkillLevel(val wire: String, val pretty: String) {
    BEGINNER("BEGINNER", "Beginner"),
    INTERMEDIATE("INTERMEDIATE", "Intermediate"),
    ADVANCED("ADVANCED", "Advanced"),
    EXPERT("EXPERT", "Expert"),
    UNKNOWN("UNKNOWN", "Unknown");

    companion object {
        /**
         * Matches wire ignoring case, so "expert" gives EXPERT; null or unmatched input falls back
         * to UNKNOWN.
         */
        fun fromWire(value: String?): SkillLevel =
            entries.firstOrNull { it.wire.equals(value, ignoreCase = true) } ?: UNKNOWN

        // Selectable levels; excludes UNKNOWN.
        val selectable: List<SkillLevel> =
            listOf(BEGINNER, INTERMEDIATE, ADVANCED, EXPERT)
    }
}
