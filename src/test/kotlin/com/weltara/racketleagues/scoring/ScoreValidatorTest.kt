/*
 * Exercises ScoreValidator on single sets and whole matches across squash, table tennis,
 * badminton, tennis and padel. The set() helper validates one SetScore numbered 1, with squash
 * PAR_11 and badminton TO_21 unless overridden, and reduces the result to valid or not. The
 * match() helper numbers the given pairs from 1 and returns the full Result, so tests can inspect
 * an Invalid reason. The set tests cover targets, two-point margins, caps and tennis set shapes
 * per format. The match tests cover how many sets a side must win, the CUSTOM format and
 * allowDraw.
 */
package com.weltara.racketleagues.scoring

import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.MatchFormat
import com.weltara.racketleagues.model.SetScore
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.scoring.ScoreValidator.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScoreValidatorTest {

    /**
     * Collapses the Result to a Boolean, so any Invalid reason is discarded here.
     */
    private fun set(
        sport: Sport,
        format: MatchFormat,
        p1: Int,
        p2: Int,
        squash: SquashScoring = SquashScoring.PAR_11,
        badminton: BadmintonScoring = BadmintonScoring.TO_21,
    ): Boolean = ScoreValidator.validateSet(sport, format, SetScore(1, p1, p2), squash, badminton) == Result.Valid

    /**
     * Sets are numbered from 1 in the order given, and the full Result is returned so reasons can
     * be checked.
     */
    private fun match(sport: Sport, format: MatchFormat, vararg sets: Pair<Int, Int>, allowDraw: Boolean = false): Result =
        ScoreValidator.validateMatch(
            sport, format, sets.mapIndexed { i, (a, b) -> SetScore(i + 1, a, b) }, allowDraw = allowDraw,
        )

    @Test
    fun squashGameNeedsTargetAndTwoPointLead() {
        val f = MatchFormat.BEST_OF_5
        // Squash needs the winner at the target with a two-point lead, and past the target the
        // lead must be exactly two: 12-10 passes but 13-10 fails, while 11-10 fails on lead and
        // 10-8 on target.
        assertTrue(set(Sport.SQUASH, f, 11, 9))
        assertTrue(set(Sport.SQUASH, f, 9, 11))
        assertTrue(set(Sport.SQUASH, f, 12, 10))
        assertFalse(set(Sport.SQUASH, f, 11, 10))
        assertFalse(set(Sport.SQUASH, f, 13, 10))
        assertFalse(set(Sport.SQUASH, f, 10, 8))
        // PAR_15 moves the target
        assertTrue(set(Sport.SQUASH, f, 15, 13, squash = SquashScoring.PAR_15))
        // Under PAR_15, 11-9 fails because the winner is short of 15.
        assertFalse(set(Sport.SQUASH, f, 11, 9, squash = SquashScoring.PAR_15))
    }

    @Test
    fun tableTennisGameIsElevenWinByTwo() {
        val f = MatchFormat.BEST_OF_5
        // Table tennis uses a fixed target of 11 with the same exact two-point rule once extended,
        // as 14-12 against 13-10 shows.
        assertTrue(set(Sport.TABLE_TENNIS, f, 11, 9))
        assertTrue(set(Sport.TABLE_TENNIS, f, 14, 12))
        assertFalse(set(Sport.TABLE_TENNIS, f, 11, 10))
        assertFalse(set(Sport.TABLE_TENNIS, f, 13, 10))
        assertFalse(set(Sport.TABLE_TENNIS, f, 10, 8))
    }

    @Test
    fun badmintonGameHasTargetMarginAndCap() {
        val f = MatchFormat.BEST_OF_3
        // Under TO_21 the winner needs 21 with a two-point lead and extends by exactly two, as in
        // 27-29; at 30 one point is enough, and 31-29 goes past that cap.
        assertTrue(set(Sport.BADMINTON, f, 21, 19))
        assertTrue(set(Sport.BADMINTON, f, 27, 29))
        assertTrue(set(Sport.BADMINTON, f, 30, 29))
        assertFalse(set(Sport.BADMINTON, f, 21, 20))
        assertFalse(set(Sport.BADMINTON, f, 25, 22))
        assertFalse(set(Sport.BADMINTON, f, 31, 29))
        assertFalse(set(Sport.BADMINTON, f, 20, 18))
        // TO_15: target 15, cap 21
        val to15 = BadmintonScoring.TO_15
        // TO_15 extends the same way from 15, and 21-20 shows the one-point finish at its cap.
        assertTrue(set(Sport.BADMINTON, f, 15, 13, badminton = to15))
        assertTrue(set(Sport.BADMINTON, f, 17, 15, badminton = to15))
        assertTrue(set(Sport.BADMINTON, f, 21, 20, badminton = to15))
        assertTrue(set(Sport.BADMINTON, f, 21, 19, badminton = to15))
        assertFalse(set(Sport.BADMINTON, f, 22, 20, badminton = to15))
    }

    @Test
    fun tennisAndPadelSetScoresFollowTheFormat() {
        val std = MatchFormat.BEST_OF_3
        // Standard sets end at 6 with a two-game lead or at 7-6; 6-5 is unfinished and 8-6 is not
        // accepted.
        assertTrue(set(Sport.TENNIS, std, 6, 4))
        assertTrue(set(Sport.TENNIS, std, 7, 6)) // tiebreak
        assertFalse(set(Sport.TENNIS, std, 6, 5))
        assertFalse(set(Sport.TENNIS, std, 8, 6))
        assertTrue(set(Sport.PADEL, std, 7, 6))

        val pro = MatchFormat.PRO_SET
        // Pro sets go to 8 and allow 9-8 and 10-8, while 8-7 is unfinished and 6-4 never reaches
        // 8.
        assertTrue(set(Sport.TENNIS, pro, 8, 6))
        assertTrue(set(Sport.TENNIS, pro, 9, 8))
        assertTrue(set(Sport.TENNIS, pro, 10, 8))
        assertFalse(set(Sport.TENNIS, pro, 8, 7))
        assertFalse(set(Sport.TENNIS, pro, 6, 4))

        val short = MatchFormat.SHORT_SETS
        assertTrue(set(Sport.TENNIS, short, 4, 3))
        assertTrue(set(Sport.TENNIS, short, 5, 4))
        assertFalse(set(Sport.TENNIS, short, 5, 3))
        assertFalse(set(Sport.TENNIS, short, 6, 4))

        // CUSTOM accepts any set, even a tied one
        assertTrue(set(Sport.PADEL, MatchFormat.CUSTOM, 5, 5))
    }

    @Test
    fun matchNeedsExactlyOneSideAtSetsToWin() {
        val t = Sport.TENNIS
        val b3 = MatchFormat.BEST_OF_3
        // Best of three needs exactly one side on two set wins: 2-0 and 2-1 pass, 1-1 or a lone
        // set is incomplete, and a third set after a 2-0 finish fails whoever won it.
        assertEquals(Result.Valid, match(t, b3, 6 to 4, 6 to 3))
        assertEquals(Result.Valid, match(t, b3, 4 to 6, 6 to 3, 2 to 6))
        assertTrue(match(t, b3, 6 to 4, 3 to 6) is Result.Invalid)
        assertTrue(match(t, b3, 6 to 4) is Result.Invalid)
        assertTrue(match(t, b3, 6 to 4, 6 to 3, 6 to 2) is Result.Invalid)
        assertTrue(match(t, b3, 6 to 4, 6 to 3, 3 to 6) is Result.Invalid)
        // SINGLE_SET and PRO_SET each expect one set, so a second pro set is rejected.
        assertEquals(Result.Valid, match(t, MatchFormat.SINGLE_SET, 6 to 4))
        assertTrue(match(t, MatchFormat.PRO_SET, 8 to 6, 8 to 6) is Result.Invalid)

        val tt = Sport.TABLE_TENNIS
        // Best of five needs three wins and best of seven four, so 2-0 and 3-0 are incomplete.
        assertEquals(Result.Valid, match(tt, MatchFormat.BEST_OF_5, 11 to 9, 9 to 11, 11 to 7, 11 to 5))
        assertTrue(match(tt, MatchFormat.BEST_OF_5, 11 to 9, 11 to 7) is Result.Invalid)
        assertEquals(Result.Valid, match(tt, MatchFormat.BEST_OF_7, 11 to 9, 11 to 9, 11 to 9, 11 to 9))
        assertTrue(match(tt, MatchFormat.BEST_OF_7, 11 to 9, 11 to 9, 11 to 9) is Result.Invalid)

        // An invalid set is reported as itself, before any count check
        val bad = match(Sport.BADMINTON, MatchFormat.BEST_OF_3, 21 to 19, 21 to 20)
        // Only the second game is invalid, and the reason names it by its score.
        assertTrue((bad as Result.Invalid).reason.contains("21-20"))
        // An empty set list is invalid.
        assertTrue(match(t, b3) is Result.Invalid)
    }

    @Test
    fun customAndDrawSkipOnlyTheRulesTheySay() {
        // Non-squash CUSTOM skips winner checks; squash CUSTOM still needs one decisive game.
        assertEquals(Result.Valid, match(Sport.TENNIS, MatchFormat.CUSTOM, 6 to 4, 3 to 6))
        assertEquals(Result.Valid, match(Sport.SQUASH, MatchFormat.CUSTOM, 11 to 9))
        assertTrue(match(Sport.SQUASH, MatchFormat.CUSTOM, 11 to 9, 9 to 11) is Result.Invalid)
        // Squash best of five needs three game wins; two are not enough.
        assertEquals(Result.Valid, match(Sport.SQUASH, MatchFormat.BEST_OF_5, 11 to 9, 11 to 9, 11 to 9))
        assertTrue(match(Sport.SQUASH, MatchFormat.BEST_OF_5, 11 to 9, 11 to 9) is Result.Invalid)

        // allowDraw drops the winner check but keeps per-set checks and the empty-list check
        assertEquals(Result.Valid, match(Sport.TENNIS, MatchFormat.BEST_OF_3, 6 to 4, 3 to 6, allowDraw = true))
        assertTrue(match(Sport.TENNIS, MatchFormat.BEST_OF_3, 6 to 4, 6 to 5, allowDraw = true) is Result.Invalid)
        assertTrue(match(Sport.TENNIS, MatchFormat.BEST_OF_3, allowDraw = true) is Result.Invalid)
    }
}
