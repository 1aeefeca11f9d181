package com.weltara.racketleagues.api.dto

/**
 * Match status values, kept as plain string constants rather than a
 * `@Serializable` enum.
 */
object MatchStatus {
    /**
     * Plain strings give no exhaustive when; handle unlisted values with an else branch.
     */
    const val SCHEDULED = "SCHEDULED"
    const val IN_PROGRESS = "IN_PROGRESS"
    const val AWAITING_CONFIRMATION = "AWAITING_CONFIRMATION"
    const val COMPLETED = "COMPLETED"
    const val DRAW = "DRAW"
    const val CANCELLED = "CANCELLED"
    const val WALKOVER = "WALKOVER"
    const val FORFEIT = "FORFEIT"
}
