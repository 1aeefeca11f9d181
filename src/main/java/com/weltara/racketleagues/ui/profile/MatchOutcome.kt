package com.weltara.racketleagues.ui.profile

/** Outcome of a match from the requesting player's point of view. */
internal enum class MatchOutcome(val shortLabelKey: String) {
    WIN("match_outcome_w"),
    LOSS("match_outcome_l"),
    DRAW("match_outcome_d"),
    WIN_FORFEIT("match_outcome_w_forfeit"),
    LOSS_FORFEIT("match_outcome_l_forfeit"),
    WIN_WALKOVER("match_outcome_w_walkover"),
    LOSS_WALKOVER("match_outcome_l_walkover"),
    /**
     * SCHEDULED through OTHER are neither win, loss nor draw, so countsAsPlayed is false for them.
     */
    SCHEDULED("match_outcome_scheduled"),
    IN_PROGRESS("match_outcome_in_progress"),
    AWAITING("match_outcome_awaiting"),
    CANCELLED("match_outcome_cancelled"),
    OTHER("match_outcome_other");

    /**
     * Forfeit and walkover results count as wins, the same as a played win.
     */
    val isWin: Boolean
        get() = this == WIN || this == WIN_FORFEIT || this == WIN_WALKOVER

    val isLoss: Boolean
        get() = this == LOSS || this == LOSS_FORFEIT || this == LOSS_WALKOVER

    /** Completed outcomes for the Completed filter: wins, losses and draws. */
    val countsAsPlayed: Boolean
        get() = isWin || isLoss || this == DRAW
}
