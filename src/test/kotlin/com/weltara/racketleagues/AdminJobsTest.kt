/*
 * Drives the club admin's screens in MainActivity through the AppUi rule, then checks both the
 * screen and the records the backend holds afterwards. Each test starts from hub or settings.
 * ui.seed creates ann's club with the named players, runs any extra setup as ann, and saves the
 * chosen player's session. The club's subscription is then activated, the app is launched and the
 * Admin chip is tapped. Tests tap and type by visible text, wait for the result message, and
 * finally read club, member, invite or player records straight from the backend's maps. pickPhoto
 * answers a picker the screen has already opened, so it must follow the tap that opens it.
 */
package com.weltara.racketleagues

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.weltara.racketleagues.api.ApiPlayers
import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.EnableSportRequest
import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.SetRoleRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** The club admin's jobs, from the dashboard's Admin chip, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    /**
     * JUnit applies this rule around each test. It starts each test with no enrolled biometrics
     * and closes the launched activity when the test ends. Every helper below works through it.
     */
    @get:Rule val ui = AppUi()
    /**
     * A getter rather than a stored value, so it always reads the backend of the current test's
     * rule.
     */
    private val server get() = ui.host.backend

    /** ann's active tennis club with [others] approved, after [more] (run as ann); launched signed in as [me] and at the admin hub. */
    private fun hub(vararg others: String, me: String = "ann", more: suspend ApiPlayers.(String, List<String>) -> Unit = { _, _ -> }): Pair<String, List<String>> {
        // club returns the club id and the player ids in the order given, ann first, so ids[1] is
        // the first of others. more runs while ann is still the signed-in account. signIn(me) then
        // replaces the saved session with the player whose session the app will restore at launch.
        val club = ui.seed { club("ann", *others).also { (clubId, ids) -> more(clubId, ids); signIn(me) } }
        // The subscription is activated after seeding but before launch, so the app finds an
        // active club on its first load.
        server.activateSubscription(club.first)
        ui.launch()
        // tap waits up to 10 seconds for the chip, then opens the admin hub that every test here
        // starts from.
        ui.tap("Admin")
        // Returns the seeded pair so tests can destructure it into the club id and the player ids.
        return club
    }

    /**
     * Goes one screen further than hub, to the club settings. Only the owner's hub offers this
     * screen; theHubShowsAnAdminModerationAndRecruitmentOnly checks that a plain admin lacks it.
     */
    private fun settings(vararg others: String, more: suspend ApiPlayers.(String, List<String>) -> Unit = { _, _ -> }) =
        hub(*others, more = more).also { ui.tap("Settings") }

    /** Answers the photo picker the screen just opened with a PNG, and takes it. */
    private fun pickPhoto() {
        // The PNG is written to the app's cache directory so the picker result can hand over a
        // file Uri that the app can open.
        val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "pick.png").apply { writeBytes(PNG) }
        ui.onActivity {
            // Takes the intent of the latest activity started for a result, which is the picker
            // that the preceding tap opened.
            val picker = shadowOf(it).nextStartedActivityForResult.intent
            // Delivers RESULT_OK with the file's Uri back to the activity, as if the picker had
            // returned it.
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Picking alone does not finish the job. The screen then waits for Use photo, and callers
        // wait for the result message after that.
        ui.tap("Use photo")
    }

    /**
     * getValue throws for an unknown id, so a missing club fails the test at once instead of
     * yielding null.
     */
    private fun club(clubId: String) = server.clubs.getValue(clubId)
    /**
     * Null means no membership row exists at all, which is how the removal test checks its result.
     * An archived member still has a row.
     */
    private fun member(clubId: String, playerId: String) = server.members.firstOrNull { it.clubId == clubId && it.playerId == playerId }

    @Test
    fun theHubShowsAnAdminModerationAndRecruitmentOnly() {
        // ids[1] is bob. ann makes him a tennis ADMIN during seeding, then the app launches as
        // bob, so his hub shows only the sport-admin tools.
        hub("bob", me = "bob") { clubId, ids -> api.setMemberRole(clubId, SetRoleRequest(ids[1], "ADMIN", listOf("TENNIS"))) }
        ui.waitFor("Approvals")
        assertTrue(listOf("Photos", "Invites", "Welcome pack").all { ui.shows(it) })
        // The owner-only entries must all be missing for a plain admin.
        assertFalse(listOf("Members", "Settings", "Suggest a feature").any { ui.shows(it) })
    }

    @Test
    fun theWelcomePackOpensAsAPdf() {
        hub()
        ui.tap("Welcome pack")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Polls up to 10 seconds for a recorded activity start, because the viewer may be started
        // after the tap returns.
        ui.compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        // The expected file name follows the club name: ann's club gives
        // ann-s-club-welcome-pack.pdf.
        assertTrue(view.data.toString().endsWith("ann-s-club-welcome-pack.pdf"))
        // Reading the first four bytes of the copy under cacheDir/shared checks that the content
        // is a PDF, not just a file named like one.
        assertEquals("%PDF", File(app.cacheDir, "shared/ann-s-club-welcome-pack.pdf").readBytes().decodeToString(0, 4))
    }

    @Test
    fun sendFeedbackOnceTheMessageHoldsMoreThanBlanks() {
        hub()
        ui.tap("Suggest a feature")
        ui.tap("Report a bug")
        ui.type("Subject", "Scores")
        ui.type("Message", "   ")
        // A message of only spaces keeps Send disabled. hasClickAction narrows the match to the
        // button, because onNode fails when more than one node matches.
        ui.compose.onNode(hasText("Send") and hasClickAction()).assertIsNotEnabled()
        ui.type("Message", "Tie-break scores are cut off")
        ui.tap("Send")
        ui.waitFor("Thanks — your feedback has been sent.")
        // single() also proves that only one entry was sent, so the blank attempt sent nothing.
        val sent = server.feedback.single()
        // Choosing Report a bug stores the category bug. The subject and body are stored exactly
        // as typed.
        assertEquals(listOf("bug", "Scores", "Tie-break scores are cut off"), listOf(sent.category, sent.subject, sent.body))
    }

    @Test
    fun approveAMemberThenTheirSport() {
        val (clubId, _) = hub { clubId, _ ->
            val code = api.myMemberships().clubs.single().joinCode
            signUp("bob")
            // bob joins asking for tennis, which leaves two pending approvals: the membership
            // itself and his tennis access.
            api.joinClub(JoinClubRequest(code, sports = listOf("TENNIS")))
        }
        ui.tap("Approvals")
        ui.tap("Approve membership")
        // Approving the membership leaves his sport pending, so a second Approve is needed before
        // the queue empties.
        ui.waitFor("Approved — awaiting sport access.")
        ui.tap("Approve")
        ui.waitFor("No one is waiting for approval.")
        // bob is found as the club's only PLAYER, since ann's own role is not PLAYER.
        val bob = server.members.single { it.clubId == clubId && it.role == "PLAYER" }
        assertEquals(true to mapOf("TENNIS" to true), bob.approved to bob.sports)
    }

    @Test
    fun photoModerationListsApprovesAndRejects() {
        // bob and cat each sign in and upload the same PNG, which puts two photos in the
        // moderation queue.
        val (_, ids) = hub("bob", "cat") { _, _ ->
            listOf("bob", "cat").forEach { signIn(it); api.uploadProfilePhoto(PNG, "image/png") }
        }
        ui.tap("Photos")
        ui.waitFor("cat")
        // Both rows have an Approve button, so the first one is picked by index. The queue lists
        // bob's photo before cat's.
        ui.compose.onAllNodes(hasText("Approve") and hasClickAction())[0].performScrollTo().performClick() // bob's, the first
        // An approved photo leaves the list, so bob's name disappearing confirms the approval.
        ui.compose.waitUntil(10_000) { !ui.shows("bob") }
        ui.tap("Reject")
        ui.waitFor("Reject cat's photo?")
        // Reject asks first. tapInDialog picks the dialog's Reject rather than the row's button
        // behind it.
        ui.tapInDialog("Reject")
        ui.waitFor("No photos waiting for approval.")
        // drop(1) skips ann and leaves bob and cat, in that order.
        val (bob, cat) = ids.drop(1).map { server.players.getValue(it) }
        // bob's photo is marked approved, while rejecting cat's clears her photo URL.
        assertEquals(listOf(true, null), listOf(bob.photoApproved, cat.photoUrl))
    }

    @Test
    fun searchMembersChangeARoleAndClearStats() {
        // ann opts bob (ids[1]) into the league from league(clubId), so clearing his stats has
        // exactly one opt-in to remove.
        val (clubId, ids) = hub("bob", "cat") { clubId, ids -> api.adminOptIn(clubId, AdminOptInRequest(league(clubId), ids[1])) }
        ui.tap("Members")
        ui.waitFor("Search name or email")
        ui.type("Search name or email", "bob")
        ui.waitFor("Change role")
        // The search on bob must hide cat's row.
        assertFalse(ui.shows("cat"))
        ui.tap("Change role")
        ui.tap("Admin")
        // Choosing Admin changes nothing until Save in the dialog is tapped.
        ui.tapInDialog("Save")
        ui.waitFor("Admin of: Tennis")
        // Only the Admin role was picked, yet adminSports holds TENNIS, the club's one sport.
        assertEquals("ADMIN" to listOf("TENNIS"), member(clubId, ids[1])!!.let { it.role to it.adminSports })
        ui.tap("Clear stats")
        // Clear stats runs only once the word CLEAR has been typed into the confirmation field.
        ui.type("Confirmation", "CLEAR")
        ui.tapInDialog("Clear stats")
        // The summary counts what was removed. bob had no matches, adjustments or box placements,
        // only the one opt-in made during setup.
        ui.waitFor("Cleared bob · Tennis — 0 matches, 0 adjustments, 0 box placements, 1 opt-ins removed.")
        assertTrue(server.optIns.none { it.playerId == ids[1] })
    }

    @Test
    fun archiveReinstateAndRemoveAMember() {
        val (clubId, ids) = hub("bob")
        ui.tap("Members")
        ui.tap("Archive")
        ui.tapInDialog("Archive")
        ui.waitFor("Reinstate")
        // Archiving keeps the membership row and stamps archivedAt. Reinstate then replaces
        // Archive on the row.
        assertNotNull(member(clubId, ids[1])!!.archivedAt)
        ui.tap("Reinstate")
        ui.tapInDialog("Reinstate")
        ui.waitFor("Change role")
        // Reinstating clears the stamp and brings back the role controls.
        assertNull(member(clubId, ids[1])!!.archivedAt)
        ui.tap("Remove")
        ui.tapInDialog("Remove")
        ui.compose.waitUntil(10_000) { !ui.shows("bob") }
        // Removal deletes the row, so member returns null.
        assertNull(member(clubId, ids[1]))
    }

    @Test
    fun membersOffersNoActionsToAnOwnerDemotedSinceSigningIn() {
        // Seeded by hand instead of through hub, because the roles must change after ann's session
        // is saved but before launch.
        val (clubId, ids) = ui.seed { club("ann", "bob", "cat").also { signIn("ann") } }
        server.activateSubscription(clubId)
        // bob took the club over and made ann a player on another device
        listOf("PLAYER", "SUPER_ADMIN").forEachIndexed { i, role -> member(clubId, ids[i])!!.role = role }
        ui.launch()
        ui.tap("Admin")
        ui.tap("Members")
        ui.waitFor("cat")
        // The member list follows the server's roles and offers neither Archive nor Remove.
        assertFalse(ui.shows("Archive") || ui.shows("Remove"))
    }

    @Test
    fun listSendAndRevokeInvites() {
        // cat's invite is created through the API before launch, so it appears on the list's first
        // load.
        val (clubId, _) = hub { clubId, _ -> api.inviteMember(clubId, InviteMemberRequest("cat@club.test")) }
        ui.tap("Invites")
        ui.waitFor("cat@club.test")
        ui.tap("Revoke")
        ui.tapInDialog("Revoke")
        // A revoked invite moves to the Expired & revoked section.
        ui.waitFor("Expired & revoked")
        ui.tap("Invite someone")
        ui.type("Email address", "dan@club.test")
        ui.tap("Send invite")
        ui.waitFor("dan@club.test")
        // Invites keep the order they were created in: cat's, now REVOKED, then dan's new PENDING
        // one.
        assertEquals(listOf("cat@club.test" to "REVOKED", "dan@club.test" to "PENDING"),
            server.invites.filter { it.clubId == clubId }.map { it.email to it.status })
        // Sending an invite queues an email, and the last one in the outbox is dan's.
        assertEquals("You're invited to join ann's club", server.outbox.last().subject)
    }

    @Test
    fun renameSetTheAccentAndAllowAliasEdits() {
        val (clubId, _) = settings()
        ui.type("Name", "Riverside")
        ui.tap("Save")
        ui.waitFor("Club renamed to \"Riverside\"")
        // Lowercase hex without a leading # is accepted, and the club stores it as #1E88E5.
        ui.type("Hex (e.g. #1E88E5)", "1e88e5")
        ui.tap("Save colour")
        ui.waitFor("Accent colour updated")
        // The alias switch must be the screen's only toggleable node, or onNode fails.
        ui.compose.onNode(isToggleable()).performScrollTo().performClick()
        ui.waitFor("Members can now rename themselves")
        ui.waitFor("Allowed")
        // The record is read after all three saves, then each field is checked at once.
        val club = club(clubId)
        assertEquals(listOf("Riverside", "#1E88E5", true), listOf(club.name, club.accentColour, club.allowAliasEdit))
    }

    @Test
    fun uploadAndRemoveTheClubPhoto() {
        val (clubId, _) = settings()
        ui.tap("Upload photo")
        pickPhoto()
        ui.waitFor("Club photo updated")
        assertNotNull(club(clubId).photoUrl)
        ui.tap("Remove photo")
        ui.waitFor("Club photo removed")
        ui.waitFor("Upload photo")
        assertNull(club(clubId).photoUrl)
    }

    @Test
    fun sponsorNameLinkLogoAndBannerThenRemoval() {
        // Sponsor display is unlocked on the backend during seeding, so the sponsor fields show
        // without a purchase.
        val (clubId, _) = settings { clubId, _ -> server.unlockSponsorDisplay(clubId) }
        val club = club(clubId)
        ui.type("Sponsor name", "Acme")
        ui.type("Website (optional)", "acme.test")
        ui.tap("Save sponsor")
        ui.waitFor("Sponsor saved")
        ui.waitFor("Remove sponsor") // uploads open once the name is saved
        assertEquals("Acme" to "acme.test", club.sponsorName to club.sponsorUrl)
        ui.tap("Upload logo")
        pickPhoto()
        ui.waitFor("Sponsor logo updated")
        ui.tap("Upload banner")
        pickPhoto()
        ui.waitFor("Sponsor banner updated")
        // The logo and the banner are both the same PNG, supplied through pickPhoto.
        assertTrue(club.sponsorLogoUrl != null && club.sponsorBannerUrl != null)
        ui.tap("Remove logo")
        ui.waitFor("Logo removed")
        ui.tap("Remove banner")
        ui.waitFor("Banner removed")
        assertEquals(null to null, club.sponsorLogoUrl to club.sponsorBannerUrl)
        ui.tap("Remove sponsor")
        // The confirmation dialog's button reads Remove, not Remove sponsor.
        ui.tapInDialog("Remove")
        ui.waitFor("Sponsor removed")
        assertNull(club.sponsorName)
    }

    @Test
    fun theSponsorUnlockStaysUnpaid() {
        val (clubId, _) = settings()
        ui.tap("Unlock for £5.99")
        // The unlock attempt ends with a billing connection error, so the club's sponsorUnlocked
        // flag stays false.
        ui.waitFor("Could not connect to Play Billing")
        assertFalse(club(clubId).sponsorUnlocked)
    }

    @Test
    fun regenerateTheJoinCode() {
        val (clubId, _) = settings()
        val old = club(clubId).joinCode
        // Waiting for the old code confirms the screen shows the current code before it is
        // regenerated.
        ui.waitFor(old)
        ui.tap("Regenerate join code")
        ui.tapInDialog("Regenerate")
        ui.waitFor("New join code created")
        assertNotEquals(old, club(clubId).joinCode)
        // The club record is read again, and the new code must be on screen.
        assertTrue(ui.shows(club(clubId).joinCode))
    }

    @Test
    fun switchSquashScoring() {
        // Squash is enabled with PAR_11 during seeding, so the squash scoring choice appears in
        // settings.
        val (clubId, _) = settings { clubId, _ -> api.enableClubSport(clubId, EnableSportRequest("SQUASH", "PAR_11")) }
        ui.compose.onAllNodes(isSelectable())[1].performScrollTo().performClick() // PAR 15, the second option
        ui.waitFor("Squash scoring saved")
        // sports maps each enabled sport to its scoring format.
        assertEquals("PAR_15", club(clubId).sports["SQUASH"])
    }

    @Test
    fun enableThenDisableASport() {
        val (clubId, _) = settings()
        ui.tap("Enable Padel")
        ui.waitFor("Disable Padel")
        assertTrue("PADEL" in club(clubId).sports)
        ui.tap("Disable Padel")
        // Disabling a sport asks for confirmation, while enabling it does not.
        ui.tapInDialog("Disable Padel")
        ui.waitFor("Enable Padel")
        assertFalse("PADEL" in club(clubId).sports)
    }

    @Test
    fun transferOwnership() {
        // bob is the only other member, so he is the one candidate to transfer to.
        val (clubId, ids) = settings("bob")
        ui.tap("Transfer ownership…")
        ui.tap("bob")
        // The transfer stays blocked until TRANSFER is typed.
        ui.type("Type TRANSFER to confirm", "TRANSFER")
        ui.tapInDialog("Transfer")
        // Once ann has lost ownership, her dashboard shows the Admin chip without the Super admin
        // label.
        ui.compose.waitUntil(10_000) { ui.shows("Admin") && !ui.shows("Super admin") }
        ui.tap("Admin")
        ui.waitFor("Approvals")
        // As a plain admin she no longer sees Members, the same limit the first test checks.
        assertFalse(ui.shows("Members"))
        // ids are ann then bob, so the two roles have swapped.
        assertEquals(listOf("ADMIN", "SUPER_ADMIN"), ids.map { member(clubId, it)!!.role })
    }

    private companion object {
        /**
         * A PNG image that every upload test sends.
         */
        val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
    }
}
