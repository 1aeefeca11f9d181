/*
 * Exercises the match actions of a league box in MainActivity under Robolectric: viewing and
 * filtering a box's matches, recording, confirming, disputing, forfeiting and overriding results,
 * and proposing, answering and admin-setting match times. Each test builds a league and launches
 * the app. Some tests then seed more state through API calls made as a chosen player. Each test
 * drives the Compose tree by visible text and ends by reading the server's match records to check
 * what the screen action stored. The private helpers hold the navigation path, score entry and
 * date-and-time picking that several tests share.
 */
package com.weltara.racketleagues

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.weltara.racketleagues.api.dto.ProposeMatchRequest
import com.weltara.racketleagues.api.dto.SetScore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The match jobs of a box, from its list and from the dashboard card, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatchJobsTest : ClubLeagueUi() {
    /**
     * Fails through single() unless the server holds exactly one match, so each test that reads it
     * seeds a league of just two players.
     */
    private val match get() = server.matches.values.single()

    /** [by] proposes 15-08-2030 18:00 at Court 2 for the match against [vs]. */
    private fun proposed(by: String, vs: String) = ui.seed {
        signIn(by)
        // The server takes the time as "yyyy-MM-dd HH:mm:ss" text, while the list shows it in the
        // day-month-year form that the accept-and-decline test waits for.
        api.proposeMatchTime(clubId, ProposeMatchRequest(matchOf(by, vs).matchId, "2030-08-15 18:00:00", "Court 2"))
    }

    /**
     * The fixed labels lead from the club to the first box. The spread path adds the matches
     * button, whose label carries any pending count, and optionally one action on the match.
     */
    private fun matches(alias: String, vararg path: String) = open(alias, "Summer league", "View boxes", "Box 1", *path)

    /** Types [value] into the [n]th score field labelled [label]. */
    private fun score(label: String, n: Int, value: String) =
        ui.compose.onAllNodes(hasText(label) and hasSetTextAction())[n].apply { runCatching { performScrollTo() } }.performTextReplacement(value)

    /** Picks the 15th of this month and the time picker's 12:00 in the field [label]; gives that time as the server holds it. */
    private fun pickThe15th(label: String): String {
        // Keeps the day in the current month, and the 15th exists in every month, so the test does
        // not depend on which day it runs.
        val day = LocalDate.now().withDayOfMonth(15)
        ui.tap(label)
        // The day cell is tapped by its full text, written in US English as weekday, month name,
        // day and year, so the pattern must match that text exactly.
        ui.tap(day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)))
        // The first Done closes the date step and the second accepts the time step at its 12:00
        // preset, which is the time returned below.
        ui.tap("Done")
        ui.tap("Done")
        // LocalDate prints as ISO yyyy-MM-dd, so this string matches the form in which
        // proposedTime and scheduledDate are compared.
        return "$day 12:00:00"
    }

    @Test
    fun viewABoxsMatchesWithFilters() {
        // With three players the box list counts three matches. Only bob vs cat has a submitted
        // result, so Awaiting shows one match and Done shows none.
        league("bob", "cat", "dan")
        launched()
        submitted("bob", "cat")
        matches("cat", "View matches (1 pending)")
        ui.waitFor("All (3)")
        ui.tap("Awaiting (1)")
        ui.waitFor("bob vs cat")
        assertFalse(ui.shows("bob vs dan") || ui.shows("cat vs dan"))
        ui.tap("Done (0)")
        ui.waitFor("No completed matches in this box yet.")
    }

    @Test
    fun recordAResultAfterAScoreItsRulesRefuse() {
        league("bob", "cat")
        launched()
        matches("bob", "View matches")
        ui.recreate() // the open league and box stay
        ui.tap("Record result")
        ui.recreate() // and so does the match
        ui.waitFor("Submit result")
        // Index 0 is each player's first-set field and index 1 the second set's. A 6-5 first set
        // is refused: the hint appears and Submit stays disabled until cat's first-set games drop
        // to 4.
        score("bob", 0, "6")
        score("cat", 0, "5")
        ui.waitFor("Fix the invalid set score above.")
        ui.compose.onNode(hasText("Submit result") and hasClickAction()).assertIsNotEnabled()
        score("cat", 0, "4")
        score("bob", 1, "6")
        score("cat", 1, "3")
        ui.tap("Submit result")
        ui.waitFor("Waiting on your opponent to confirm.")
        // SetScore holds the set number and then the two sides' games, so the 6-4, 6-3 win stores
        // bob as winner and the match waits on cat's confirmation.
        assertEquals(listOf("AWAITING_CONFIRMATION", ids["bob"], listOf(SetScore(1, 6, 4), SetScore(2, 6, 3))), listOf(match.status, match.winnerId, match.scores))
    }

    @Test
    fun confirmAndDisputeResultsInTheList() {
        league("bob", "cat", "dan")
        launched()
        submitted("bob", "cat")
        submitted("dan", "cat")
        // Two results wait on cat, hence "(2 pending)". The assertions show that the first Confirm
        // belongs to bob vs cat, which leaves Dispute on cat vs dan.
        matches("cat", "View matches (2 pending)")
        tapNth("Confirm", 0)
        ui.waitFor("Completed")
        ui.tap("Dispute")
        ui.tapInDialog("Dispute")
        // A dispute returns the match to SCHEDULED with its scores cleared. waitUntil polls the
        // server record for up to 10 seconds instead of checking once.
        ui.compose.waitUntil(10_000) { matchOf("cat", "dan").status == "SCHEDULED" }
        assertEquals("COMPLETED", matchOf("bob", "cat").status)
        assertTrue(matchOf("cat", "dan").scores.isEmpty())
    }

    @Test
    fun confirmAndDisputeResultsFromTheDashboardCard() {
        league("bob", "cat", "dan")
        launched()
        submitted("bob", "cat")
        submitted("dan", "cat")
        open("cat")
        // The dashboard heading counts the results awaiting cat. After one Confirm it turns
        // singular, and it disappears once nothing needs attention.
        ui.waitFor("Results to review (2)")
        tapNth("Confirm", 0)
        ui.waitFor("Result to review")
        ui.tap("Dispute")
        ui.tapInDialog("Dispute")
        ui.compose.waitUntil(10_000) { !ui.shows("Matches needing your attention") }
        assertEquals(listOf("COMPLETED", "SCHEDULED"), listOf(matchOf("bob", "cat").status, matchOf("cat", "dan").status))
    }

    @Test
    fun proposeATime() {
        league("bob", "cat")
        launched()
        matches("bob", "View matches", "Propose a time")
        val time = pickThe15th("Date and time")
        ui.type("Venue (optional)", "Court 2")
        ui.tapInDialog("Propose")
        ui.waitFor("Venue: Court 2. Waiting on cat.", substring = true)
        assertEquals(listOf("PROPOSED", time, "Court 2", ids["bob"]), listOf(match.scheduleStatus, match.proposedTime, match.venue, match.proposedBy))
    }

    @Test
    fun acceptAndDeclineProposedTimesInTheList() {
        league("bob", "cat", "dan")
        launched()
        proposed("bob", "cat")
        proposed("dan", "cat")
        matches("cat", "View matches")
        // In the list the accept action is labelled Confirm, while the dashboard card labels it
        // Accept. The optional reason typed on decline is stored as scheduleNote.
        ui.waitFor("bob proposed 15-08-2030 18:00 at Court 2.")
        tapNth("Confirm", 0)
        ui.waitFor("Scheduled for 15-08-2030 18:00 at Court 2.")
        ui.tap("Decline")
        ui.type("Reason (optional)", "Away that week")
        ui.tapInDialog("Decline")
        ui.compose.waitUntil(10_000) { matchOf("cat", "dan").scheduleStatus == "DECLINED" }
        assertEquals("CONFIRMED" to "2030-08-15 18:00:00", matchOf("bob", "cat").let { it.scheduleStatus to it.scheduledDate })
        assertEquals("Away that week", matchOf("cat", "dan").scheduleNote)
    }

    @Test
    fun acceptAndDeclineProposedTimesFromTheDashboardCard() {
        league("bob", "cat", "dan")
        launched()
        proposed("bob", "cat")
        proposed("dan", "cat")
        open("cat")
        ui.waitFor("Times to respond to (2)")
        tapNth("Accept", 0)
        ui.waitFor("Time to respond to")
        ui.tap("Decline")
        ui.tapInDialog("Decline")
        ui.compose.waitUntil(10_000) { !ui.shows("Matches needing your attention") }
        assertEquals(listOf("CONFIRMED", "DECLINED"), listOf(matchOf("bob", "cat").scheduleStatus, matchOf("cat", "dan").scheduleStatus))
    }

    @Test
    fun scheduleAMatchAsAdmin() {
        league("bob", "cat")
        launched()
        // ann reaches the same dialog through Reschedule. A player's proposal stays PROPOSED until
        // the opponent answers, but her time is stored directly as CONFIRMED, with scheduledDate
        // set.
        matches("ann", "View matches", "Reschedule")
        val time = pickThe15th("Date and time")
        ui.tapInDialog("Propose")
        ui.waitFor("Scheduled for", substring = true)
        assertEquals("CONFIRMED" to time, match.scheduleStatus to match.scheduledDate)
    }

    @Test
    fun forfeitAMatch() {
        league("bob", "cat")
        launched()
        matches("bob", "View matches", "Forfeit match")
        ui.tapInDialog("Forfeit")
        ui.waitFor("Forfeit")
        // bob forfeits, so the win goes to cat.
        assertEquals(listOf("FORFEIT", ids["cat"]), listOf(match.status, match.winnerId))
    }

    @Test
    fun overrideAResultAsAdmin() {
        league("bob", "cat")
        launched()
        submitted("bob", "cat")
        confirmed("cat")
        // Submitting and confirming first leaves a COMPLETED result, whose scores the override
        // form loads for editing.
        matches("ann", "View matches", "Override result (admin)")
        ui.waitFor("The current scores for this match have been loaded below — edit as needed.")
        // Both sets become 7-5 to cat. The list then shows the games bob-first as "5-7, 5-7", and
        // the stored winner changes to cat with adminOverride set to 1.
        score("cat", 0, "7")
        score("bob", 0, "5")
        score("cat", 1, "7")
        score("bob", 1, "5")
        ui.tap("Save override")
        ui.waitFor("5-7, 5-7")
        assertEquals(listOf("COMPLETED", ids["cat"], 1), listOf(match.status, match.winnerId, match.adminOverride))
    }
}
