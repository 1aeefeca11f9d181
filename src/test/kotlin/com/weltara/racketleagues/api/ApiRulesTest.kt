/*
 * Pins the API behaviour the app's callers rely on. It covers which failures become exception
 * flags, which become result types, and the backend's rules for clubs, leagues, box draws,
 * ladders, pairs, profiles and billing. Each test runs blocking, switches players through
 * ApiPlayers' shared token store, and checks both the thrown RacketLeaguesApiException fields and
 * the state read back afterwards.
 */
package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.LeaveClubResult
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.NewRoundRequest
import com.weltara.racketleagues.api.dto.OptInRequest
import com.weltara.racketleagues.api.dto.OwnedClubRef
import com.weltara.racketleagues.api.dto.Pagination
import com.weltara.racketleagues.api.dto.PictureType
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.api.dto.ResetPasswordRequest
import com.weltara.racketleagues.api.dto.SelfDeleteResult
import com.weltara.racketleagues.api.dto.SetScore
import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsRequest
import com.weltara.racketleagues.stubs.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.util.Base64

/** The rules the app's callers rest on, one test per endpoint group, through RacketLeaguesApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {
    @get:Rule val host = AppHost()
    private val players = ApiPlayers(host)
    private val api get() = players.api
    /**
     * Delegates to ApiPlayers.failure, which throws an AssertionError if the block succeeds.
     */
    private suspend fun failure(block: suspend () -> Any?) = players.failure(block)

    @Test
    fun authErrorsMapIntoExceptionFieldsAndSelfDeleteResults() = runBlocking {
        val ann = RegisterRequest(players.email("ann"), ApiPlayers.PASSWORD, "ann", "Ann", "Tester")
        api.register(ann)
        // The registered account has not followed its link yet, so sign-in is a 403 carrying the
        // verification flag.
        val unverified = failure { players.signIn("ann") }
        assertTrue(unverified.isForbidden && unverified.requiresVerification)
        val duplicate = failure { api.register(ann) }
        assertTrue(duplicate.isConflict)
        assertEquals("An account with this email already exists", duplicate.message)
        // Fetching the newest mail's link verifies ann, so later sign-ins succeed.
        URL(host.backend.outbox.last().link).readText()
        val wrong = failure { api.login(LoginRequest(players.email("ann"), "not-the-password")) }
        // A wrong password is 401 without the verification flag, so callers can tell the two
        // refusals apart.
        assertTrue(wrong.isUnauthorized && !wrong.requiresVerification)

        players.signIn("ann")
        val club = api.createClub(CreateClubRequest("Ann's club", listOf("TENNIS"))).clubId
        // A wrong password to self-delete is 403, not a result.
        assertTrue(failure { api.selfDeleteAccount("not-the-password") }.isForbidden)
        // The right password while owning a club returns BlockedByOwnership listing that club. The
        // account stays, as the profile call that follows shows.
        val blocked = api.selfDeleteAccount(ApiPlayers.PASSWORD) as SelfDeleteResult.BlockedByOwnership
        assertEquals(listOf(OwnedClubRef(club, "Ann's club")), blocked.clubs)
        assertEquals("ann", api.getProfile().displayAlias)

        // A reset elsewhere ends every session: the refresh fails and the device is signed out.
        api.forgotPassword(ForgotPasswordRequest(players.email("ann")))
        // The new password equals the old one, so the session end below comes from the reset
        // itself, not from a changed password.
        api.resetPassword(ResetPasswordRequest(host.backend.outbox.last().token, ApiPlayers.PASSWORD))
        assertTrue(failure { api.getProfile() }.isUnauthorized)
        // A failed refresh clears both the token and the saved session.
        assertNull(players.store.getToken())
        assertNull(api.savedSessionJson())

        players.signUp("bob")
        // bob owns no club, so deleting succeeds and clears the device's session.
        assertTrue(api.selfDeleteAccount(ApiPlayers.PASSWORD) is SelfDeleteResult.Success)
        assertNull(api.savedSessionJson())
        assertTrue(failure { players.signIn("bob") }.isUnauthorized)
    }

    @Test
    fun clubConflictsBecomeLeaveResultsOrExceptions() = runBlocking {
        val (club, ids) = players.club("ann", "bob")
        // A 409 telling the super admin to transfer comes back as a LeaveClubResult carrying the
        // server's message, not an exception.
        assertEquals(LeaveClubResult.BlockedBySuperAdmin("Transfer ownership to another member before leaving"), api.leaveClub(club))
        val league = players.league(club)
        val box = api.createBox(club, CreateBoxRequest(league, "Box A", level = 1)).boxId
        // A scheduled match between ann and bob is the one that bob's leaving forfeits, giving
        // forfeitedCount 1.
        api.createMatch(club, CreateMatchRequest(league, box, player1Id = ids[0], player2Id = ids[1]))
        val joinCode = api.myMemberships().clubs.single().joinCode!!

        players.signIn("bob")
        // bob is already a member, so joining again with the code is a conflict.
        assertTrue(failure { api.joinClub(JoinClubRequest(joinCode = joinCode)) }.isConflict)
        assertEquals(LeaveClubResult.Success(club, forfeitedCount = 1), api.leaveClub(club))
        assertTrue(api.myMemberships().clubs.isEmpty())
        // After leaving, the club refuses bob with 403, and a second leave is 404.
        assertTrue(failure { api.clubMembers(club) }.isForbidden)
        assertEquals(404, failure { api.leaveClub(club) }.statusCode)
    }

    @Test
    fun leagueAndMatchRefusalsReachTheCaller() = runBlocking {
        val (club, ids) = players.club("ann", "bob")
        val league = players.league(club)
        // Nobody has opted in yet, so drawing boxes is refused with 409.
        val tooFew = failure { api.generateBoxes(club, GenerateBoxesRequest(league)) }
        assertEquals(409, tooFew.statusCode)
        assertEquals("At least 2 opted-in players are needed to draw boxes", tooFew.message)

        players.signIn("bob")
        // bob has no access to the sport until an admin approves it; opting in before then is 403.
        val noSport = failure { api.optInLeague(club, OptInRequest(league)) }
        assertTrue(noSport.isForbidden)
        assertEquals("Ask a club admin for access to this sport first", noSport.message)
        players.signIn("ann")
        api.approveSport(club, ApproveSportRequest(ids[1], "TENNIS"))
        players.signIn("bob")
        api.optInLeague(club, OptInRequest(league))
        // A second opt-in to the same league is a conflict.
        assertTrue(failure { api.optInLeague(club, OptInRequest(league)) }.isConflict)

        players.signIn("ann")
        val box = api.createBox(club, CreateBoxRequest(league, "Box A", level = 1)).boxId
        val match = api.createMatch(club, CreateMatchRequest(league, box, player1Id = ids[0], player2Id = ids[1])).matchId
        val scores = listOf(SetScore(1, 6, 2), SetScore(2, 6, 3))
        // Results are refused with 409 until the league is ACTIVE.
        assertEquals(409, failure { api.submitResult(club, SubmitResultRequest(match, scores)) }.statusCode)
        api.editLeague(club, EditLeagueRequest(league, status = "ACTIVE"))
        assertEquals("AWAITING_CONFIRMATION", api.submitResult(club, SubmitResultRequest(match, scores)).status)
        // ann submitted the result, so she cannot confirm it herself; only her opponent bob can.
        assertTrue(failure { api.confirmResult(club, ConfirmResultRequest(match)) }.isForbidden)
        players.signIn("bob")
        assertEquals("COMPLETED", api.confirmResult(club, ConfirmResultRequest(match)).status)
        // ann won 6-2, 6-3 as player1, so she is the winner.
        assertEquals(ids[0], api.matchesInBox(club, league, box).matches.single().winnerId)
    }

    @Test
    fun redrawMovesEachBoxsZonesAndNewcomersToTheLastBox() = runBlocking {
        val (club, ids) = players.club("ann", "bob", "cat", "dan", "eve", "fay")
        // Two players per box: five opt-ins draw a top box of ann and bob and a bottom box of cat,
        // dan and eve.
        val league = api.createLeague(club, CreateLeagueRequest("TENNIS", "Summer league", "2025", totalRounds = 2, playersPerBox = 2)).leagueId
        ids.take(5).forEach { api.adminOptIn(club, AdminOptInRequest(league, it)) }
        api.generateBoxes(club, GenerateBoxesRequest(league))
        val (top, bottom) = api.listBoxes(club, league).boxes
        assertEquals(listOf(ids.take(2), ids.subList(2, 5)), listOf(top.playerIds, bottom.playerIds))
        // ann beats bob above; below dan beats cat and cat beats eve, so dan tops that box and cat has as many wins as ann.
        listOf(top to (0 to 1), bottom to (3 to 2), bottom to (2 to 4)).forEach { (box, p) ->
            val match = api.createMatch(club, CreateMatchRequest(league, box.boxId, player1Id = ids[p.first], player2Id = ids[p.second])).matchId
            api.adminOverrideResult(club, AdminOverrideResultRequest(match, listOf(SetScore(1, 6, 2), SetScore(2, 6, 3))))
        }
        api.editLeague(club, EditLeagueRequest(league, status = "ROUND_ENDED"))
        api.newRound(club, NewRoundRequest(league))
        // fay opts in after the new round starts, so she enters as a newcomer.
        api.adminOptIn(club, AdminOptInRequest(league, ids[5]))
        api.generateBoxes(club, GenerateBoxesRequest(league))
        // Traced: ann won the top box and stays; dan won the bottom box and goes up. bob goes down
        // to join cat and eve, and fay is placed last.
        val expected = listOf(listOf(ids[0], ids[3]), listOf(ids[1], ids[2], ids[4], ids[5]))
        assertEquals(expected, api.listBoxes(club, league).boxes.map { it.playerIds })
        // Redrawn again with only a scheduled fixture and no result: nobody moves.
        val newTop = api.listBoxes(club, league).boxes.first()
        // The fixture has no result, so the redraw below has nothing to move.
        api.createMatch(club, CreateMatchRequest(league, newTop.boxId, player1Id = ids[3], player2Id = ids[0]))
        api.generateBoxes(club, GenerateBoxesRequest(league))
        assertEquals(expected, api.listBoxes(club, league).boxes.map { it.playerIds })
        // Two boxes of two, ann beats bob above and nothing is decided below: bob goes down, nobody comes up,
        // and ann, left alone, joins the box below.
        val small = api.createLeague(club, CreateLeagueRequest("TENNIS", "Winter league", "2025", totalRounds = 2, playersPerBox = 2)).leagueId
        ids.take(4).forEach { api.adminOptIn(club, AdminOptInRequest(small, it)) }
        api.generateBoxes(club, GenerateBoxesRequest(small))
        val match = api.createMatch(club, CreateMatchRequest(small, api.listBoxes(club, small).boxes.first().boxId, player1Id = ids[0], player2Id = ids[1])).matchId
        api.adminOverrideResult(club, AdminOverrideResultRequest(match, listOf(SetScore(1, 6, 2), SetScore(2, 6, 3))))
        api.editLeague(club, EditLeagueRequest(small, status = "ROUND_ENDED"))
        api.generateBoxes(club, GenerateBoxesRequest(small))
        // Traced: the result moves bob down and nobody up, leaving ann alone, so all four end in
        // one box in order.
        assertEquals(listOf(ids.take(4)), api.listBoxes(club, small).boxes.map { it.playerIds })
    }

    @Test
    fun ladderPagesAndPairRefusals() = runBlocking {
        val (club, ids) = players.club("ann", "bob", "cat")
        // Seeds 10, 20 and 30 points for ann, bob and cat, so cat leads and ann is third.
        ids.forEachIndexed { i, id -> api.adjustLadderPoints(AdjustPointsRequest(club, id, "TENNIS", 10 * (i + 1), "Seeding")) }
        val first = api.ladderRankings(club, "TENNIS", limit = 2, offset = 0)
        assertEquals(listOf("cat", "bob"), first.players.map { it.displayAlias })
        assertEquals(Pagination(total = 3, limit = 2, offset = 0), first.pagination)
        val rest = api.ladderRankings(club, "TENNIS", limit = 2, offset = 2)
        // The second page of two holds only ann, at position 3 of 3.
        assertEquals(listOf(ids[0] to 3), rest.players.map { it.playerId to it.position })
        // club() left ann signed in, so myRank is hers.
        assertEquals(3, api.myRank(club, "TENNIS").player.position)

        val singles = players.league(club)
        // Pair invites are refused with 409 in a singles league.
        val notDoubles = failure { api.invitePair(club, InvitePairRequest(singles, ids[1])) }
        assertEquals(409 to "This is a singles league", notDoubles.statusCode to notDoubles.message)
        val doubles = players.league(club, "DOUBLES")
        val pair = players.pair(club, doubles, "ann", "bob", ids[1])
        // pair() leaves bob signed in. Already partnered, he cannot invite ann again.
        assertTrue(failure { api.invitePair(club, InvitePairRequest(doubles, ids[0])) }.isConflict)
        // This league was created without a partnerChangePolicy, and such a league refuses partner
        // changes.
        val fixed = failure { api.createPairChange(club, CreatePairChangeRequest(pair, ids[2])) }
        assertEquals(409 to "This league doesn't allow partner changes", fixed.statusCode to fixed.message)
    }

    @Test
    fun profileConflictsAndPhotoModeration() = runBlocking {
        val (club, ids) = players.club("ann", "bob")
        players.signIn("bob")
        // bob's new email is ann's, which is a conflict.
        val taken = failure { api.updateProfileDetails(UpdateProfileDetailsRequest("bob", "Bob", "Tester", players.email("ann"))) }
        assertTrue(taken.isConflict)
        // A one-character display name is a 400 carrying the server's message.
        val short = failure { api.updateProfileDetails(UpdateProfileDetailsRequest("b", "Bob", "Tester", players.email("bob"))) }
        assertEquals(400 to "Display name must be at least 2 characters", short.statusCode to short.message)

        // Base64 image bytes uploaded as bob's profile photo.
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
        api.uploadProfilePhoto(png, "image/png")
        val own = api.getProfilePicture()
        // The uploader sees the photo at once, but it is not yet approved.
        assertTrue(own.pictureType == PictureType.PHOTO && !own.isApproved)
        players.signIn("ann")
        // Other players see no picture until a club admin approves it.
        assertEquals(PictureType.NONE, api.getProfilePicture(ids[1]).pictureType)
        api.approveProfilePhoto(club, ProfilePictureModerationRequest(ids[1]))
        val seen = api.getProfilePicture(ids[1])
        assertTrue(seen.pictureType == PictureType.PHOTO && seen.isApproved)
        // absoluteUploadUrl joins the relative photo path to the backend's base URL. The bytes
        // served have to equal those uploaded.
        assertArrayEquals(png, URL(api.absoluteUploadUrl(seen.photoUrl!!)).readBytes())
    }

    @Test
    fun billingStaysUnpaid() = runBlocking {
        val (club, _) = players.club("ann")
        val subscription = api.getClubSubscription(club)
        assertFalse(subscription.hasSubscription || subscription.isActive || subscription.sponsorUnlocked)
        assertTrue(subscription.isSuperAdmin)
        // The purchase is not verified, so it is refused with 402 and the club stays inactive.
        assertEquals(402, failure { api.verifyPurchase(club, "google_play", "purchase-token", "club_yearly") }.statusCode)
        assertFalse(api.getClubSubscription(club).isActive)
        // Setting a sponsor on an unpaid club is also refused with 402.
        assertEquals(402, failure { api.setSponsor(club, SetSponsorRequest("Acme")) }.statusCode)
    }
}
