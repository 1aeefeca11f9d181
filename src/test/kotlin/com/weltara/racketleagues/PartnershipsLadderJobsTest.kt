/*
 * Exercises doubles partnerships and the ladder in MainActivity under Robolectric. Partnership
 * tests create a fixed-pair doubles league whose partner-change policy, refusal outcome and team
 * naming can be chosen. They seed pairs, invites, opt-ins and change requests through API calls
 * made as particular players, then act on the My partnership page and check the pair and change
 * records on the server. pairStatuses turns those records back into aliases, so the assertions
 * read as names. Ladder tests seed points adjustments, shrink the server's page size where needed,
 * and check the Rank pages and the stored adjustments.
 */
package com.weltara.racketleagues

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import com.weltara.racketleagues.api.ApiPlayers
import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.api.dto.SetScore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The doubles partnership and ladder jobs, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PartnershipsLadderJobsTest : ClubLeagueUi() {
    /** [paidClub] with a fixed-pair doubles "Summer league" in it. */
    private fun doubles(vararg others: String, policy: String? = null, naming: String? = null, refusal: String? = null) {
        paidClub(*others)
        // leagueId is assigned here, so every helper below that reads it must run after doubles. A
        // null policy, naming or refusal leaves that request field unset.
        leagueId = ui.seed {
            api.createLeague(clubId, CreateLeagueRequest("TENNIS", "Summer league", "2025", discipline = "DOUBLES",
                partnerChangePolicy = policy, refusalOutcome = refusal, teamNaming = naming)).leagueId
        }
    }

    /**
     * Returns the pair id from pair(), which annProposesCat and the standings test pass on as pair
     * ids.
     */
    private fun paired(inviter: String, partner: String) = ui.seed { pair(clubId, leagueId, inviter, partner, ids.getValue(partner)) }
    /**
     * ann makes the opt-in on another player's behalf through the admin call, so that player can
     * be listed as someone to invite without opting in themselves.
     */
    private fun optIn(alias: String) = ui.seed { signIn("ann"); api.adminOptIn(clubId, AdminOptInRequest(leagueId, ids.getValue(alias))) }
    /**
     * Signs in as the inviter first. The invite then waits on the invited player.
     */
    private fun invites(from: String, to: String) = ui.seed { signIn(from); api.invitePair(clubId, InvitePairRequest(leagueId, ids.getValue(to))) }

    /** ann, paired with bob, asks cat to take bob's place ([catAccepts]: and cat says yes). */
    private fun annProposesCat(catAccepts: Boolean = false, refusal: String? = null) {
        // Under BOTH_AGREE the tests below walk the swap through two answers. Once cat accepts,
        // the request moves to AWAITING_CURRENT, and bob then agrees or refuses.
        doubles("bob", "cat", policy = "BOTH_AGREE", refusal = refusal)
        val pairId = paired("ann", "bob")
        ui.seed {
            signIn("ann")
            val request = api.createPairChange(clubId, CreatePairChangeRequest(pairId, ids.getValue("cat"))).request.requestId
            // With catAccepts the seed also answers yes as cat, which leaves the request waiting
            // on bob.
            if (catAccepts) { signIn("cat"); api.respondPairChangeNew(clubId, RespondPairChangeNewRequest(request, true)) }
        }
    }

    /**
     * Declared on ApiPlayers so it can be called inside seed blocks. The reason text is fixed and
     * matches what the adjustment test types by hand.
     */
    private suspend fun ApiPlayers.adjust(alias: String, delta: Int) =
        api.adjustLadderPoints(AdjustPointsRequest(clubId, ids.getValue(alias), "TENNIS", delta, "Won the social"))

    private fun partnership(alias: String) = open(alias, "Summer league", "My partnership")

    /**
     * Polls for up to 10 seconds until the text is gone, for actions whose success shows as
     * something disappearing.
     */
    private fun waitGone(text: String) = ui.compose.waitUntil(10_000) { !ui.shows(text) }

    /** Each pair the server holds as its players' aliases and its status. */
    private fun pairStatuses(): List<List<String>> {
        // Reverses ids to map player ids back to aliases. getValue throws if a pair holds a player
        // who is not in ids.
        val alias = ids.entries.associate { (name, id) -> id to name }
        // Each entry is player1, player2 and the status, so the inviter comes first. For example,
        // ann inviting bob gives ann, bob, PENDING.
        return server.pairs.values.map { listOf(alias.getValue(it.player1Id), alias.getValue(it.player2Id), it.status) }
    }

    @Test
    fun seeMyPartnershipPage() {
        doubles("bob", "cat")
        // cat's opt-in lists cat under Invite a partner, while bob's invite adds an incoming
        // invite with Accept and Decline.
        optIn("cat")
        invites("bob", "ann")
        partnership("ann")
        ui.waitFor("bob invited you. Accept or decline from the list below.")
        assertTrue(ui.shows("Invites waiting for you") && ui.shows("Accept") && ui.shows("Decline"))
        assertTrue(ui.shows("Invite a partner") && ui.shows("cat") && ui.shows("Invite"))
    }

    @Test
    fun inviteAPartner() {
        doubles("bob")
        optIn("bob")
        partnership("ann")
        ui.tap("Invite")
        ui.tapInDialog("Send invite")
        ui.waitFor("Waiting for bob to accept. You can cancel if you've changed your mind.")
        assertEquals(listOf(listOf("ann", "bob", "PENDING")), pairStatuses())
    }

    @Test
    fun acceptAnInviteOptsBothIn() {
        doubles("bob")
        invites("bob", "ann")
        partnership("ann")
        ui.tap("Accept")
        ui.waitFor("Partnered with bob.")
        assertTrue(ui.shows("bob & ann"))
        assertEquals(listOf(listOf("bob", "ann", "ACTIVE")), pairStatuses())
        // Only ann and bob may be opted into this league once the invite is accepted.
        assertEquals(setOf(ids["ann"], ids["bob"]), server.optIns.filter { it.leagueId == leagueId }.map { it.playerId }.toSet())
    }

    @Test
    fun declineAnInvite() {
        doubles("bob")
        invites("bob", "ann")
        partnership("ann")
        ui.tap("Decline")
        ui.waitFor("No partner yet")
        // A declined invite keeps its pair record and marks it DISSOLVED.
        assertEquals(listOf(listOf("bob", "ann", "DISSOLVED")), pairStatuses())
    }

    @Test
    fun withdrawThePair() {
        doubles("bob")
        paired("ann", "bob")
        partnership("ann")
        ui.tap("Withdraw pair")
        ui.tapInDialog("Withdraw pair")
        ui.waitFor("No partner yet")
        // Withdrawing marks the active pair WITHDRAWN, unlike the DISSOLVED status a declined
        // invite leaves.
        assertEquals(listOf(listOf("ann", "bob", "WITHDRAWN")), pairStatuses())
    }

    @Test
    fun myOwnInviteShowsWhenSomeoneInvitedMeFirst() {
        doubles("bob", "cat")
        optIn("cat")
        invites("bob", "ann")
        // ann holds an invite from bob and also sends one to cat. Her own pending invite then
        // replaces the Invite a partner form, while the incoming list stays.
        invites("ann", "cat")
        partnership("ann")
        ui.waitFor("Waiting for cat to accept. You can cancel if you've changed your mind.")
        assertTrue(ui.shows("Invites waiting for you"))
        assertFalse(ui.shows("Invite a partner"))
    }

    @Test
    fun viewPairStandingsRankedByResults() {
        doubles("bob", "cat", "dan")
        val annBob = paired("ann", "bob")
        val catDan = paired("cat", "dan")
        ui.seed {
            signIn("ann")
            val box = api.createBox(clubId, CreateBoxRequest(leagueId, "Box A", level = 1)).boxId
            val match = api.createMatch(clubId, CreateMatchRequest(leagueId, box, team1PairId = catDan, team2PairId = annBob)).matchId
            // cat & dan are team 1 and winningTeam = 1, so they win 6-3, 6-4 and must rank above
            // ann & bob.
            api.adminOverrideResult(clubId, AdminOverrideResultRequest(match, listOf(SetScore(1, 6, 3), SetScore(2, 6, 4)), winningTeam = 1))
        }
        open("ann", "Summer league", "View pair standings")
        ui.waitFor("ann & bob")
        // positionInRoot.y grows down the screen, so a smaller value means a row drawn higher,
        // which is the better rank.
        val top = { name: String -> ui.compose.onNodeWithText(name).fetchSemanticsNode().positionInRoot.y }
        assertTrue(ui.shows("Pair standings") && ui.shows("Pair"))
        assertTrue(top("cat & dan") < top("ann & bob"))
        // Back returns to the league page with its standings button.
        ui.tap("‹ Back")
        ui.waitFor("View pair standings")
    }

    @Test
    fun setTheTeamNameThenLeaveItEmptyForTheDefault() {
        doubles("bob", naming = "CUSTOM")
        paired("ann", "bob")
        partnership("ann")
        ui.tap("Set team name")
        ui.type("Team name", "The Smashers")
        ui.tapInDialog("Save")
        ui.waitFor("The Smashers")
        assertEquals("The Smashers", server.pairs.values.single().displayName)
        ui.tap("Set team name")
        // Saving an empty name clears displayName to null, and the pair shows its players' names
        // instead.
        ui.type("Team name", "")
        ui.tapInDialog("Save")
        waitGone("The Smashers")
        assertTrue(ui.shows("ann & bob"))
        assertEquals(null, server.pairs.values.single().displayName)
    }

    @Test
    fun proposeANewPartnerThenCancel() {
        doubles("bob", "cat", policy = "BOTH_AGREE")
        paired("ann", "bob")
        optIn("cat")
        partnership("ann")
        ui.tap("Change partner")
        ui.tap("cat")
        ui.tapInDialog("Send request")
        ui.waitFor("Waiting on cat to respond.")
        assertEquals("PENDING", server.pairChanges.values.single().status)
        // Cancelling keeps the request record and marks it CANCELLED.
        ui.tap("Cancel request")
        ui.tapInDialog("Cancel request")
        waitGone("Waiting on cat to respond.")
        assertEquals("CANCELLED", server.pairChanges.values.single().status)
    }

    @Test
    fun theNewPartnerAccepts() {
        annProposesCat()
        partnership("cat")
        ui.tap("Accept")
        waitGone("ann wants to pair with you")
        // cat's acceptance does not form the pair yet. The request now waits on bob as
        // AWAITING_CURRENT.
        assertEquals("AWAITING_CURRENT", server.pairChanges.values.single().status)
    }

    @Test
    fun theNewPartnerDeclines() {
        annProposesCat()
        partnership("cat")
        ui.tap("Decline")
        ui.tapInDialog("Decline")
        waitGone("ann wants to pair with you")
        // DECLINED_BY_NEW records that the refusal came from the proposed partner rather than the
        // current one.
        assertEquals("DECLINED_BY_NEW", server.pairChanges.values.single().status)
    }

    @Test
    fun theCurrentPartnerAgrees() {
        annProposesCat(catAccepts = true)
        partnership("bob")
        ui.tap("Agree")
        ui.waitFor("No partner yet")
        // Agreement dissolves the old pair and adds ann with cat as a new ACTIVE pair record.
        assertEquals(listOf(listOf("ann", "bob", "DISSOLVED"), listOf("ann", "cat", "ACTIVE")), pairStatuses())
    }

    @Test
    fun theCurrentPartnerRefusesAndThePairWithdraws() {
        // With the WITHDRAW refusal outcome, bob's refusal withdraws the ann and bob pair itself,
        // and no pair with cat is created.
        annProposesCat(catAccepts = true, refusal = "WITHDRAW")
        partnership("bob")
        ui.waitFor("ann wants to swap to cat")
        ui.tap("Refuse")
        ui.tapInDialog("Refuse")
        ui.waitFor("No partner yet")
        assertEquals(listOf(listOf("ann", "bob", "WITHDRAWN")), pairStatuses())
        assertEquals("WITHDRAWN", server.pairChanges.values.single().status)
    }

    @Test
    fun viewTheLadderWithMyRankBeyondTheFirstPage() {
        paidClub("bob", "cat")
        // ann with 5 points, cat with 3 and bob with 1 put bob third.
        ui.seed { adjust("ann", 5); adjust("cat", 3); adjust("bob", 1) }
        // Set after seeding and before opening, so the first page holds just ann and cat. bob's
        // rank then comes from the "You're #3" line, and no row marks him as you.
        server.ladderPageSize = 2
        open("bob", "Rank")
        ui.waitFor("You're #3 · 0 played · 1 pts")
        assertTrue(ui.shows("#1  ann · 0 played · 5 pts") && ui.shows("#2  cat · 0 played · 3 pts"))
        assertTrue(ui.shows("Showing top 2 of 3. Full pagination lands later."))
        assertFalse(ui.shows("bob (you)", substring = true))
    }

    @Test
    fun adjustAPlayersPointsAfterAnOutOfRangeDelta() {
        paidClub("bob")
        open("ann", "Rank", "Adjust points", "Choose player", "bob")
        // 150 lies outside -100..+100, so the error shows and Apply stays disabled even once a
        // reason is typed. 4 then passes.
        ui.type("Delta (signed, e.g. 3 or -2)", "150")
        ui.waitFor("Must be a non-zero integer in -100..+100")
        ui.type("Reason (audit trail)", "Won the social")
        ui.compose.onNode(hasText("Apply")).assertIsNotEnabled()
        ui.type("Delta (signed, e.g. 3 or -2)", "4")
        ui.tap("Apply")
        ui.waitFor("Ladder points adjusted")
        ui.waitFor("+4 pts · bob")
        assertTrue(ui.shows("#1  bob · 0 played · 4 pts"))
        // Each stored adjustment is a pair, and its second half carries the request fields checked
        // here.
        val adjustment = server.adjustments.single().second
        assertEquals(listOf(ids["bob"], 4, "Won the social"), listOf(adjustment.playerId, adjustment.deltaPoints, adjustment.reason))
    }

    @Test
    fun rollAnAdjustmentBack() {
        paidClub("bob")
        ui.seed { adjust("bob", 4) }
        open("ann", "Rank", "Roll back")
        // Confirming the rollback of bob's single seeded adjustment removes it from the server's
        // list entirely.
        ui.tapInDialog("Roll back")
        ui.waitFor("Adjustment rolled back.")
        ui.waitFor("No adjustments yet.")
        assertFalse(ui.shows("+4 pts · bob"))
        assertTrue(server.adjustments.isEmpty())
    }
}
