/*
 * Pairs each history filter chip with a label key and a test on a match outcome that decides
 * whether an entry is shown.
 */
package com.weltara.racketleagues.ui.profile

/** Filter chip values for the match history list. */
internal enum class HistoryFilter(val labelKey: String) {
    ALL("match_history_filter_all"),
    COMPLETED("match_history_filter_completed"),
    UPCOMING("match_history_filter_upcoming");

    fun matches(outcome: MatchOutcome): Boolean = when (this) {
        ALL -> true
        COMPLETED -> outcome.countsAsPlayed
        // IN_PROGRESS, CANCELLED and OTHER match neither COMPLETED nor UPCOMING, so they appear
        // only under ALL.
        UPCOMING -> outcome == MatchOutcome.SCHEDULED || outcome == MatchOutcome.AWAITING
    }
}
