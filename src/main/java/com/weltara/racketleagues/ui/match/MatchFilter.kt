package com.weltara.racketleagues.ui.match

import com.weltara.racketleagues.api.dto.Match

/**
 * Filter categories for the match list. Each category groups one or more raw
 * match status strings (compared case-insensitively).
 */
internal enum class MatchFilter {
    All,
    ToPlay,
    /** Result has been reported and is waiting for confirmation. */
    Awaiting,
    Done,
    ;

    fun accepts(match: Match): Boolean {
        // Uppercasing lets any status casing match; a status in none of the sets is accepted only
        // by All.
        val s = match.status.uppercase()
        return when (this) {
            All -> true
            ToPlay -> s in ToPlayStates
            Awaiting -> s == "AWAITING_CONFIRMATION"
            Done -> s in DoneStates
        }
    }

    companion object {
        private val ToPlayStates = setOf("SCHEDULED", "IN_PROGRESS")
        private val DoneStates = setOf("COMPLETED", "DRAW", "FORFEIT", "WALKOVER", "CANCELLED")

        /**
         * Each match counts under All and at most one other filter, since the status sets don't
         * overlap.
         */
        fun counts(matches: List<Match>): Map<MatchFilter, Int> =
            entries.associateWith { f -> matches.count { f.accepts(it) } }
    }
}
