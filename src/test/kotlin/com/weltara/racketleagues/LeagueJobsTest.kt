/*
 * Drives the dashboard, league and box screens through MainActivity, and checks the backend
 * records each step leaves. LeagueJobsTest inherits its setup from ClubLeagueUi, whose helpers
 * must run in order. First, league or paidClub seeds the club, players and league and fills
 * clubId, leagueId and ids. Next, launched, submitted and confirmed move the league along on the
 * server. Last, open saves a player's session, launches the app and taps through a path of screen
 * texts. tapNth covers buttons that share a label.
 */
package com.weltara.racketleagues

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import com.weltara.racketleagues.api.dto.SetScore
import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.stubs.fail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard, league and box jobs, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeagueJobsTest : ClubLeagueUi() {
    /**
     * Read fresh on each access, because the league's status changes as the test taps.
     */
    private val status get() = server.leagues.getValue(leagueId).status

    @Test
    fun seeTheDashboardWithLeaguesAndPastSeasons() {
        // bob is the only other player, and entrants defaults to others, so he is opted in.
        league("bob")
        ui.seed {
            val past = api.createLeague(clubId, CreateLeagueRequest("TENNIS", "Spring league", "2024")).leagueId
            // A 2024 league is created and marked COMPLETED, which makes it a past season.
            api.editLeague(clubId, EditLeagueRequest(past, status = "COMPLETED"))
        }
        open("ann")
        ui.waitFor("Summer league")
        // The card summary reads: not started, one player opted in, round 1 of 1.
        assertTrue(ui.shows("Not started  •  1 opted in  •  Round 1/1") && ui.shows("Super admin") && ui.shows("Past seasons"))
        // Past seasons stay collapsed until Show (1) is tapped; the number is the count of
        // completed leagues.
        assertFalse(ui.shows("Spring league"))
        ui.tap("Show (1)")
        ui.waitFor("Spring league")
    }

    @Test
    fun createALeagueAfterATooShortName() {
        // A paid club with no league, so the dashboard offers to create the first one.
        paidClub()
        open("ann", "Create your first league")
        ui.type("League name", "W")
        ui.type("Season", "2026")
        // A one-letter name keeps Create league disabled.
        ui.compose.onNode(hasText("Create league") and hasClickAction()).assertIsNotEnabled()
        ui.type("League name", "Winter league")
        ui.tap("Create league")
        ui.waitFor("Winter league")
        val created = server.leagues.values.single()
        // A new league starts in SETUP, with tennis as its sport.
        assertEquals(listOf("Winter league", "2026", "TENNIS", "SETUP"), listOf(created.name, created.season, created.sport, created.status))
    }

    @Test
    fun viewALeague() {
        league("bob")
        open("ann", "Summer league")
        ui.waitFor("Tennis · 2025")
        assertTrue(ui.shows("Not started") && ui.shows("Players per box") && ui.shows("3 win · 2 draw · 0 loss"))
        // Only bob is opted in, so the draw needs one more player. substring is used because the
        // message continues past this text.
        assertTrue(ui.shows("You need at least 2 opted-in players to draw boxes (currently 1).", substring = true))
    }

    @Test
    fun optInThenOut() {
        // With no entrants, bob is a club member but not opted in.
        league("bob", entrants = emptyList())
        open("bob", "Summer league", "Opt in")
        ui.waitFor("You're in this league")
        // After opting in, optIns holds only bob.
        assertEquals(listOf(ids["bob"]), server.optIns.map { it.playerId })
        ui.tap("Opt out")
        ui.waitFor("You're not opted in")
        assertTrue(server.optIns.isEmpty())
    }

    @Test
    fun launchALeague() {
        league("bob", "cat")
        // Launching draws boxes and makes fixtures in one step, after the dialog confirms it.
        open("ann", "Summer league", "Launch league (auto-draw boxes + fixtures)")
        ui.tapInDialog("Launch league")
        ui.waitFor("Mark round ended")
        assertEquals("ACTIVE", status)
        // A box lists players in opt-in order, so bob comes before cat.
        assertEquals(listOf(ids["bob"], ids["cat"]), server.boxes.values.single().playerIds)
        // Two players in one box give a single fixture.
        assertEquals(1, server.matches.size)
    }

    @Test
    fun endARoundStartTheNextAndComplete() {
        // Two rounds let the league go from round 1 to round 2 before it is completed. launched
        // leaves it ACTIVE.
        league("bob", "cat", rounds = 2)
        launched()
        open("ann", "Summer league", "Mark round ended")
        ui.tapInDialog("End round")
        ui.waitFor("Start round 2")
        // Ending a round leaves the league ROUND_ENDED until the next round starts.
        assertEquals("ROUND_ENDED", status)
        ui.tap("Start round 2")
        ui.tapInDialog("Start round 2")
        ui.waitFor("Round 2 of 2 is in progress", substring = true)
        // Starting round 2 sets the status back to ACTIVE and moves currentRound to 2.
        assertEquals(listOf("ACTIVE", 2), listOf(status, server.leagues.getValue(leagueId).currentRound))
        ui.tap("Mark round ended")
        ui.tapInDialog("End round")
        // Complete league is offered once the last round has ended.
        ui.tap("Complete league")
        ui.tapInDialog("Complete league")
        ui.waitFor("Completed")
        assertEquals("COMPLETED", status)
    }

    @Test
    fun editLeagueSettings() {
        league()
        open("ann", "Summer league", "League settings")
        ui.type("League name", "Winter league")
        ui.tap("Save changes")
        ui.waitFor("Winter league")
        // The rename reaches the backend record, not just the screen.
        assertEquals("Winter league", server.leagues.getValue(leagueId).name)
    }

    @Test
    fun deleteALeague() {
        league()
        open("ann", "Summer league", "League settings", "Delete league")
        ui.tapInDialog("Delete")
        // Deleting the only league leaves the dashboard with no leagues.
        ui.waitFor("No leagues yet.")
        assertTrue(server.leagues.isEmpty())
    }

    @Test
    fun viewBoxesThenGenerateBoxesAndFixtures() {
        league("bob", "cat")
        open("ann", "Summer league", "View boxes")
        ui.waitFor("No boxes yet")
        // More than one button reads Generate at first, so the first is picked by index. The later
        // ui.tap needs exactly one match.
        tapNth("Generate", 0)
        ui.waitFor("Box 1")
        assertEquals(listOf(ids["bob"], ids["cat"]), server.boxes.values.single().playerIds)
        ui.tap("Generate")
        // Two players give one fixture, and bob is player 1 because he opted in first.
        ui.waitFor("1 fixtures created")
        assertEquals(listOf(ids["bob"], ids["cat"]), server.matches.values.single().let { listOf(it.player1Id, it.player2Id) })
    }

    @Test
    fun generatingAfterTheBoxListFailedToLoadAsksFirst() {
        league("bob", "cat")
        launched()
        // Overriding this route makes the box list request fail with status 500 and this message.
        server.routes["GET boxes.php list"] = { fail(500, "Boxes are unavailable") }
        open("ann", "Summer league", "View boxes")
        ui.waitFor("Boxes are unavailable")
        tapNth("Generate", 0)
        // Boxes already exist from launched but could not be listed, so Generate asks before
        // regenerating.
        assertTrue(ui.shows("Regenerate boxes?"))
    }

    @Test
    fun viewBoxStandings() {
        league("bob", "cat")
        launched()
        submitted("bob", "cat")
        // bob submits his 6-4 6-3 win and cat confirms it, so the standings count the match.
        confirmed("cat")
        open("ann", "Summer league", "View boxes", "Box 1")
        ui.waitFor("Pts")
        // 3 is bob's points for the win, matching the 3 points per win scoring shown on the league
        // page.
        assertTrue(ui.shows("bob") && ui.shows("3") && ui.shows("P played · W won · D drawn · L lost · SD set difference · Pts points"))
    }

    @Test
    fun addAndRemoveAPlayerInABox() {
        // dan is approved for tennis but not opted in, so the draw puts only bob and cat in the
        // box.
        league("bob", "cat", "dan", entrants = listOf("bob", "cat"))
        launched()
        // dan is opted in after the draw, so he can be added to the box but starts outside it.
        ui.seed { api.adminOptIn(clubId, AdminOptInRequest(leagueId, ids.getValue("dan"))) }
        open("ann", "Summer league", "View boxes", "Box 1", "Add player to this box", "dan")
        ui.waitFor("dan added to Box 1")
        assertEquals(listOf("bob", "cat", "dan").map(ids::get), server.boxes.values.single().playerIds)
        // Waits until all three rows show a Remove button.
        ui.compose.waitUntil(10_000) { ui.compose.onAllNodes(hasText("Remove")).fetchSemanticsNodes().size == 3 }
        // Index 2 is dan's row, the last one added.
        tapNth("Remove", 2)
        ui.tapInDialog("Remove")
        ui.waitFor("dan removed from Box 1")
        assertEquals(listOf("bob", "cat").map(ids::get), server.boxes.values.single().playerIds)
    }

    @Test
    fun theRoundEndedCardTakesTheAdminToTheLeague() {
        league("bob", "cat", rounds = 2)
        launched()
        // The league is set to ROUND_ENDED directly through the API, without using the screens.
        ui.seed { api.editLeague(clubId, EditLeagueRequest(leagueId, status = "ROUND_ENDED")) }
        open("ann")
        ui.waitFor("Round ended — your move")
        ui.tap("Tap to start round 2")
        ui.waitFor("Start round 2")
        assertTrue(ui.shows("Round 1 is closed.", substring = true))
    }

    @Test
    fun theSponsorCardShowsOnceAndOpensTheSponsorsSite() {
        league()
        // Unlocking sponsor display and setting a sponsor makes the sponsor card appear on the
        // dashboard.
        ui.seed { server.unlockSponsorDisplay(clubId); api.setSponsor(clubId, SetSponsorRequest("Acme Rackets", "https://acme.example")) }
        open("ann", "Acme Rackets")
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://acme.example", intent.action to intent.dataString)
        // Advancing the clock 6 seconds lets the card hide itself, and the test then waits for it
        // to go.
        ui.compose.mainClock.advanceTimeBy(6_000)
        ui.compose.waitUntil(10_000) { !ui.shows("Acme Rackets") }
        // The dismissal is recorded through the API, so the card does not return.
        assertTrue(api.isSponsorCardDismissed())
        ui.tap("Summer league")
        ui.tap("‹ Back")
        ui.waitFor("Summer league")
        // After opening the league and coming back, the card is still hidden.
        assertFalse(ui.shows("Acme Rackets"))
    }
}

/**
 * What the league, match and partnership job tests share: ann's paid tennis club and its "Summer
 * league", seeded through the app's API (players opt in in the order given, so the first is player 1
 * of each fixture), and the taps that reach its screens.
 */
abstract class ClubLeagueUi {
    /**
     * Each subclass test gets its own rule, backend and activity.
     */
    @get:Rule val ui = AppUi()
    /**
     * The API client that ui.seed blocks run against, with whichever session was signed in last.
     */
    protected val api get() = ui.players.api
    protected val server get() = ui.host.backend
    protected lateinit var clubId: String
    protected lateinit var leagueId: String
    /**
     * Set by paidClub and league; reading these fields before either has run throws.
     */
    protected lateinit var ids: Map<String, String>

    /** ann's tennis club with [others] approved for tennis, its subscription made active; left signed in as ann. */
    protected fun paidClub(vararg others: String) = ui.seed {
        // club returns the club id and the player ids in the order given, ann first.
        val (club, players) = club("ann", *others)
        // drop(1) skips ann, and each other player is approved for tennis.
        players.drop(1).forEach { api.approveSport(club, ApproveSportRequest(it, "TENNIS")) }
        server.activateSubscription(club)
        clubId = club
        // Pairs each alias with its player id by position, so ids["bob"] is bob's id.
        ids = (listOf("ann") + others).zip(players).toMap()
    }

    /** [paidClub] with a [rounds]-round "Summer league" that [entrants] are opted into. */
    protected fun league(vararg others: String, entrants: List<String> = others.toList(), rounds: Int = 1) {
        paidClub(*others)
        ui.seed {
            // Created as ann, whose session paidClub leaves saved.
            leagueId = api.createLeague(clubId, CreateLeagueRequest("TENNIS", "Summer league", "2025", totalRounds = rounds)).leagueId
            // Opt-in order fixes each box's player order and which player is player 1 of each
            // fixture.
            entrants.forEach { api.adminOptIn(clubId, AdminOptInRequest(leagueId, ids.getValue(it))) }
        }
    }

    /** Boxes drawn, fixtures made and the league ACTIVE, as ann. */
    protected fun launched() = ui.seed {
        api.generateBoxes(clubId, GenerateBoxesRequest(leagueId))
        api.generateFixtures(clubId, GenerateFixturesRequest(leagueId))
        // Boxes are drawn before fixtures are made, and the status is set to ACTIVE last.
        api.editLeague(clubId, EditLeagueRequest(leagueId, status = "ACTIVE"))
    }

    /**
     * Finds the one match between a and b, whichever of them is player 1. single throws unless
     * exactly one such match exists.
     */
    protected fun matchOf(a: String, b: String) = server.matches.values.single { setOf(it.player1Id, it.player2Id) == setOf(ids[a], ids[b]) }

    /** [by] submits player 1's 6-4 6-3 win in the match against [vs]. */
    protected fun submitted(by: String, vs: String) = ui.seed {
        signIn(by)
        // Signs in as by first, so the result comes from that player. The two sets are numbered 1
        // and 2.
        api.submitResult(clubId, SubmitResultRequest(matchOf(by, vs).matchId, listOf(SetScore(1, 6, 4), SetScore(2, 6, 3))))
    }

    /** [alias] confirms the only match. */
    protected fun confirmed(alias: String) = ui.seed { signIn(alias); api.confirmResult(clubId, ConfirmResultRequest(server.matches.keys.single())) }

    /** Launches signed in as [alias] and taps through [path]. */
    protected fun open(alias: String, vararg path: String) {
        // Signing in within seed saves the session that the app restores at launch, so no sign-in
        // screen appears.
        ui.seed { signIn(alias) }
        ui.launch()
        // Each tap waits up to 10 seconds for its text before tapping it.
        path.forEach(ui::tap)
    }

    /** Taps the [n]th (0-based) button reading [text]. */
    protected fun tapNth(text: String, n: Int) {
        ui.waitFor(text)
        // Scroll failures are ignored, the same way AppUi's scrolledTo ignores them for nodes that
        // cannot scroll.
        ui.compose.onAllNodes(hasText(text) and hasClickAction())[n].apply { runCatching { performScrollTo() } }.performClick()
        ui.compose.waitForIdle()
    }
}
