package com.weltara.racketleagues.scoring

import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.SetScore
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring

/**
 * Client-side score validation with rules per sport.
 */
object ScoreValidator {

    sealed interface Result {
        data object Valid : Result
        data class Invalid(val reason: String) : Result
    }

    /**
     * Validate a single set score.
     */
    fun validateSet(
        sport: Sport,
        matchFormat: MatchFormat,
        score: SetScore,
        squashScoring: SquashScoring = SquashScoring.PAR_11,
        badmintonScoring: BadmintonScoring = BadmintonScoring.TO_21,
    ): Result {
        // Checks use only the higher and lower scores, so the order of the players does not
        // matter.
        val hi = score.high
        val lo = score.low

        return when (sport) {
            Sport.SQUASH -> {
                val target = squashScoring.target
                // Reaching the target needs a 2-point lead. Past it, the margin must be exactly 2.
                // With a target of 11, 11-9 and 12-10 pass but 13-10 fails.
                val validEnd = (hi == target && lo <= target - 2) || (hi > target && hi - lo == 2)
                if (validEnd) Result.Valid else Result.Invalid("Invalid squash score ${score.player1}-${score.player2} (need $target, win by 2)")
            }

            Sport.TABLE_TENNIS -> {
                // 11-10 fails, and 12-10 passes.
                val validEnd = (hi == 11 && lo <= 9) || (hi >= 12 && hi - lo == 2)
                if (validEnd) Result.Valid else Result.Invalid("Invalid table tennis game ${score.player1}-${score.player2} (need 11, win by 2)")
            }

            Sport.BADMINTON -> {
                val target = badmintonScoring.target
                val cap = badmintonScoring.cap
                // A score at the cap passes as cap to cap-1 or cap to cap-2. Between target and
                // cap, the margin must be exactly 2.
                val validEnd =
                    (hi == target && lo <= target - 2) ||
                        (hi in (target + 1)..(cap - 1) && hi - lo == 2) ||
                        (hi == cap && (lo == cap - 1 || lo == cap - 2))
                if (validEnd) Result.Valid else Result.Invalid("Invalid badminton game ${score.player1}-${score.player2} (need $target, win by 2, cap $cap)")
            }

            Sport.TENNIS, Sport.PADEL -> {
                when (matchFormat) {
                    // Custom formats accept any set score
                    MatchFormat.CUSTOM -> Result.Valid

                    else -> {
                        // CUSTOM was handled above, so this else covers best-of and single-set
                        // formats.
                        val validEnd = when (matchFormat) {
                            // Pro Set: 8-0 to 8-6, 9-7, 9-8 or 10-8
                            MatchFormat.PRO_SET ->
                                (hi == 8 && lo <= 6) ||
                                    (hi == 9 && (lo == 7 || lo == 8)) ||
                                    (hi == 10 && lo == 8)
                            // Short Sets: 4-0 to 4-3, or 5-4
                            MatchFormat.SHORT_SETS ->
                                (hi == 4 && lo <= 3) ||
                                    (hi == 5 && lo == 4)
                            // Standard tennis: 6-0 to 6-4, or 7-5, or 7-6 (tiebreak)
                            else ->
                                (hi == 6 && lo <= 4) ||
                                    (hi == 7 && (lo == 5 || lo == 6))
                        }
                        if (validEnd) Result.Valid
                        else Result.Invalid("Invalid set score ${score.player1}-${score.player2} for $matchFormat")
                    }
                }
            }
        }
    }

    /**
     * Validate a full match (list of set scores).
     *
     * Rules:
     *  - At least one set score required
     *  - Each set must be valid on its own
     *  - The set count must imply a clear winner: one side reaches the
     *    required sets-to-win and the other hasn't (no ambiguous tied
     *    split like 1-1 for best-of-3).
     *  - Set count must equal winnerSets + loserSets, where winnerSets is
     *    the number of sets needed to win (1/2/3/4) and loserSets is the
     *    losing side's count. Catches both "too few" (match unfinished —
     *    e.g. 1-0 for best-of-3) and "too many" (extra sets past the
     *    match-deciding end — e.g. 3-0 sets jammed into a best-of-3).
     */
    fun validateMatch(
        sport: Sport,
        matchFormat: MatchFormat,
        sets: List<SetScore>,
        squashScoring: SquashScoring = SquashScoring.PAR_11,
        badmintonScoring: BadmintonScoring = BadmintonScoring.TO_21,
        /**
         * When true, draws (ties) are accepted as `Valid`. Drops every
         * winner-clarity and set-count check — only per-set validation remains.
         */
        allowDraw: Boolean = false,
    ): Result {
        // An empty list is rejected even when allowDraw is true.
        if (sets.isEmpty()) return Result.Invalid("At least one set is required")
        for (set in sets) {
            val r = validateSet(sport, matchFormat, set, squashScoring, badmintonScoring)
            if (r is Result.Invalid) return r
        }
        // Per-set checks run before this, so draws still need each set to be valid.
        if (allowDraw) return Result.Valid

        val p1Wins = sets.count { it.player1Won }
        val p2Wins = sets.count { it.player2Won }

        // Squash takes its own mapping, so a squash CUSTOM match still needs one decisive game
        // instead of passing unchecked.
        val setsToWin = when (sport) {
            Sport.SQUASH -> setsToWinSquash(matchFormat)
            else -> when (matchFormat) {
                MatchFormat.BEST_OF_7 -> 4
                MatchFormat.BEST_OF_5 -> 3
                MatchFormat.BEST_OF_3 -> 2
                MatchFormat.SINGLE_SET, MatchFormat.PRO_SET, MatchFormat.SHORT_SETS -> 1
                // For every sport but squash, CUSTOM returns Valid here and skips winner and
                // length checks.
                MatchFormat.CUSTOM -> return Result.Valid
            }
        }

        // Winner-clarity check: exactly one side reaches setsToWin.
        val winnerSets: Int
        val loserSets: Int
        when {
            // The winner must have exactly setsToWin, not at least that many. With best-of-3, a
            // 3-0 list fails here, and so does 1-0.
            p1Wins == setsToWin && p2Wins < setsToWin -> { winnerSets = p1Wins; loserSets = p2Wins }
            p2Wins == setsToWin && p1Wins < setsToWin -> { winnerSets = p2Wins; loserSets = p1Wins }
            else -> return Result.Invalid("Set count $p1Wins-$p2Wins doesn't resolve to a winner under $matchFormat (needed first to $setsToWin)")
        }

        // The final set must be won by the match winner; nothing is played after the match ends.
        val lastWonByWinner = if (p1Wins == setsToWin) sets.last().player1Won else sets.last().player2Won
        if (!lastWonByWinner) {
            return Result.Invalid("Sets recorded after the match was decided under $matchFormat")
        }

        // Length check: total sets must match the structure of the played match.
        val expectedTotal = winnerSets + loserSets
        // winnerSets + loserSets always equals p1Wins + p2Wins, so this fails only when some set
        // is counted for neither side or for both. Too few or too many sets are already rejected
        // by the check above.
        if (sets.size != expectedTotal) {
            return Result.Invalid(
                "Extra or missing sets: expected $expectedTotal for $matchFormat " +
                    "($winnerSets-$loserSets), got ${sets.size}",
            )
        }

        return Result.Valid
    }

    /**
     * Every format other than best-of-3/5/7, including CUSTOM, counts as a single game.
     */
    private fun setsToWinSquash(matchFormat: MatchFormat): Int = when (matchFormat) {
        MatchFormat.BEST_OF_3 -> 2
        MatchFormat.BEST_OF_5 -> 3
        MatchFormat.BEST_OF_7 -> 4
        else -> 1
    }
}
