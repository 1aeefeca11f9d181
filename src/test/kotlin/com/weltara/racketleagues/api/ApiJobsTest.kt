/*
 * Exercises API calls that no screen reaches, through the app's RacketLeaguesApi and the
 * ApiPlayers helpers against the test backend. Each test runs blocking: it builds accounts, a club
 * and a league through the helpers, calls the endpoint under test, then reads the state back with
 * list calls. All players share one token store, so each signIn switches whose requests follow,
 * and club() leaves the owner signed in.
 */
package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.AdminOptOutRequest
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.DeleteBoxRequest
import com.weltara.racketleagues.api.dto.EditBoxRequest
import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.ResetPasswordRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.stubs.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API jobs that no screen calls, through the app's RacketLeaguesApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiJobsTest {
    /**
     * The rule sets up the test backend for each test.
     */
    @get:Rule val host = AppHost()
    /**
     * Built with the test class, but its store and api are lazy, so they are created on first use
     * inside a test, after the rule has run.
     */
    private val players = ApiPlayers(host)
    private val api get() = players.api

    @Test
    fun resetPasswordWithTheMailedTokenThenSignInWithTheNewOne() = runBlocking {
        players.signUp("ann")
        api.forgotPassword(ForgotPasswordRequest(players.email("ann")))
        // The newest mail is the reset mail; its token is spent in the next call.
        val mail = host.backend.outbox.last()
        assertEquals(players.email("ann"), mail.to)
        api.resetPassword(ResetPasswordRequest(mail.token, "a-new-password"))
        // The old password is refused with 401 once the reset has gone through.
        assertTrue(players.failure { players.signIn("ann") }.isUnauthorized)
        assertEquals("ann", api.login(LoginRequest(players.email("ann"), "a-new-password")).displayAlias)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedSilently() = runBlocking {
        // The 200 ms lifetime applies only to the tokens issued during signUp. It is raised again
        // so the refreshed token does not expire as well.
        host.backend.accessTokenTtlMillis = 200
        val id = players.signUp("ann")
        host.backend.accessTokenTtlMillis = 60_000
        val expired = players.store.getToken()
        // Sleeping twice the short lifetime guarantees the stored access token has expired.
        Thread.sleep(400)
        assertEquals(id, api.getProfile().playerId)
        // The call succeeded and the stored token changed, so the refresh happened inside
        // getProfile without the caller seeing a failure.
        assertNotEquals(expired, players.store.getToken())
    }

    @Test
    fun adminCreatesEditsAndDeletesABox() = runBlocking {
        val (club, _) = players.club("ann")
        val league = players.league(club)
        val boxId = api.createBox(club, CreateBoxRequest(league, "Box A", level = 1, maxPlayers = 4)).boxId
        // Only name and maxPlayers are sent, so level 1 must survive the edit.
        api.editBox(club, EditBoxRequest(boxId, name = "Top box", maxPlayers = 6))
        val box = api.listBoxes(club, league).boxes.single()
        assertEquals(listOf("Top box", 1, 6), listOf(box.name, box.level, box.maxPlayers))
        api.deleteBox(club, DeleteBoxRequest(boxId))
        assertTrue(api.listBoxes(club, league).boxes.isEmpty())
    }

    @Test
    fun adminOptsAPlayerInAndOut() = runBlocking {
        val (club, ids) = players.club("ann", "bob")
        val league = players.league(club)
        // ids[1] is bob, because club() returns the owner's id first.
        api.adminOptIn(club, AdminOptInRequest(league, ids[1]))
        assertEquals(listOf("bob"), api.leagueOptIns(club, league).players.map { it.displayAlias })
        api.adminOptOut(club, AdminOptOutRequest(league, ids[1]))
        assertTrue(api.leagueOptIns(club, league).players.isEmpty())
    }

    @Test
    fun adminCreatesAMatch() = runBlocking {
        val (club, ids) = players.club("ann", "bob")
        val league = players.league(club)
        val box = api.createBox(club, CreateBoxRequest(league, "Box A", level = 1)).boxId
        val created = api.createMatch(club, CreateMatchRequest(league, box, player1Id = ids[0], player2Id = ids[1]))
        // The first match created in a new league is placed in round 1.
        assertEquals(1, created.roundNumber)
        val match = api.matchesInBox(club, league, box).matches.single()
        assertEquals(listOf(created.matchId, "ann", "bob", "SCHEDULED"), listOf(match.matchId, match.player1Alias, match.player2Alias, match.status))
    }

    @Test
    fun pairChangeHistoryShowsTheAgreedChange() = runBlocking {
        val (club, ids) = players.club("ann", "bob", "cat")
        // A doubles league where a partner change needs the new partner to accept and the current
        // partner to agree.
        val league = players.league(club, "DOUBLES", "BOTH_AGREE")
        // ann invites bob and bob accepts, which leaves bob signed in, so ann signs in again to
        // start the change.
        val pair = players.pair(club, league, "ann", "bob", ids[1])
        players.signIn("ann")
        val request = api.createPairChange(club, CreatePairChangeRequest(pair, ids[2])).request.requestId
        players.signIn("cat")
        // cat accepts as the new partner. bob's agreement below completes the request, so it ends
        // APPROVED.
        api.respondPairChangeNew(club, RespondPairChangeNewRequest(request, accept = true))
        players.signIn("bob")
        api.respondPairChangeCurrent(club, RespondPairChangeCurrentRequest(request, agree = true))
        val history = api.pairChangeHistory(club, pair).requests.single()
        assertEquals(listOf(request, "APPROVED", "ann", "cat"), listOf(history.requestId, history.status, history.initiatorAlias, history.newPartnerAlias))
    }
}
