package com.weltara.racketleagues.api.dto

/** A caller's role in a club. */
enum class ClubRole {
    SUPER_ADMIN,
    ADMIN,
    PLAYER,
    STAFF_ONLY,
    ;

    companion object {
        /**
         * Matches names case-insensitively; any unrecognised value becomes PLAYER instead of
         * throwing.
         */
        fun fromWire(value: String): ClubRole =
            entries.firstOrNull { it.name == value.uppercase() } ?: PLAYER
    }
}
