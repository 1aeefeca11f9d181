package com.weltara.racketleagues.api.dto

/**
 * League lifecycle status values, kept as string constants.
 */
object LeagueStatus {
    /**
     * Editing a string here changes the status value everywhere it's used.
     */
    const val SETUP = "SETUP"
    const val ACTIVE = "ACTIVE"
    const val ROUND_ENDED = "ROUND_ENDED"
    const val COMPLETED = "COMPLETED"
    const val ARCHIVED = "ARCHIVED"
}
