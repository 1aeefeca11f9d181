/*
 * Exercises the profile screens of MainActivity under Robolectric, using its own AppUi rule.
 * openProfile seeds a subscribed club owned by ann and runs any extra API setup. It then signs in
 * as the chosen player, launches the app and opens Profile. Each test drives profile actions and
 * checks the matching player, membership, opt-in, upload or session record. Platform hand-offs go
 * through Robolectric shadows: the photo picker result, the biometric prompt and the intents
 * started from the About page.
 */
package com.weltara.racketleagues

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.weltara.racketleagues.api.ApiPlayers
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.OptInRequest
import com.weltara.racketleagues.api.dto.SetScore
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File
import java.util.Base64

/** The profile's jobs (details, password, sports, leagues, picture, club, account, device, history, achievements), from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest {
    @get:Rule val ui = AppUi()
    private val api get() = ui.players.api
    private val server get() = ui.host.backend

    /**
     * singleOrNull gives null both when no player has the alias's email and when several do. The
     * deletion test relies on that null to show the account is gone.
     */
    private fun player(alias: String) = server.players.values.singleOrNull { it.email == ui.players.email(alias) }

    /** ann's subscribed tennis club with [others] approved, after [more] (signed in as ann); the app opens on [me]'s profile. */
    private fun openProfile(
        vararg others: String,
        me: String = "ann",
        more: suspend ApiPlayers.(clubId: String, ids: List<String>) -> Unit = { _, _ -> },
    ): String {
        val clubId = ui.seed {
            val (clubId, ids) = club("ann", *others)
            server.activateSubscription(clubId)
            // more runs after the subscription is active, so any leagues, matches or extra clubs
            // it seeds belong to a subscribed club.
            more(clubId, ids)
            // Signing in as me comes last because more may sign in or sign up as someone else. The
            // app then launches with me's session.
            signIn(me)
            clubId
        }
        ui.launch()
        ui.tap("Profile")
        // Waiting for Edit my details makes sure the profile has loaded before the test acts.
        ui.waitFor("Edit my details")
        return clubId
    }

    /** A box in a new league with ann against each of [opponents]; gives the match ids. */
    private suspend fun ApiPlayers.matches(clubId: String, annId: String, vararg opponents: String): List<String> {
        val league = league(clubId)
        val box = api.createBox(clubId, CreateBoxRequest(league, "Box A", level = 1)).boxId
        // ann is player1 in each match, so winningTeam = 1 in annWins means ann wins. The match
        // ids come back in opponent order.
        return opponents.map { api.createMatch(clubId, CreateMatchRequest(league, box, player1Id = annId, player2Id = it)).matchId }
    }

    private suspend fun ApiPlayers.annWins(clubId: String, matchId: String) =
        api.adminOverrideResult(clubId, AdminOverrideResultRequest(matchId, listOf(SetScore(1, 6, 3), SetScore(2, 6, 4)), winningTeam = 1))

    /**
     * Assumes the switch under test is the last toggleable node on the page, and scrolls it into
     * view first.
     */
    private fun lastSwitch() = ui.compose.onAllNodes(isToggleable()).onLast().apply { performScrollTo() }

    /**
     * waitForIdle lets the click's effects settle before the caller checks the new state.
     */
    private fun flipLastSwitch() { lastSwitch().performClick(); ui.compose.waitForIdle() }

    @Test
    fun editMyDetailsAfterATooShortName() {
        // The club allows renames only after ann's sign-in, so the saved session's club still says no.
        ui.seed { club("ann").first.let { server.activateSubscription(it); api.updateBranding(it, UpdateBrandingRequest(allowAliasEdit = true)) } }
        ui.launch()
        ui.tap("Profile")
        ui.tap("Edit my details")
        // A one-letter name fails validation. The retry with Annie and a phone number saves both.
        ui.type("Display name", "A")
        ui.tap("Save changes")
        ui.waitFor("Display name must be at least 2 characters.")
        ui.type("Display name", "Annie")
        ui.type("Phone (optional)", "01234 567890")
        ui.tap("Save changes")
        ui.waitFor("Details saved")
        assertEquals("Annie" to "01234 567890", player("ann")!!.let { it.alias to it.phone })
    }

    @Test
    fun myDisplayNameStaysWhenTheClubAllowsNoRenames() {
        openProfile("bob", me = "bob")
        ui.tap("Edit my details")
        // With renames not allowed, the name field shows bob but is disabled, while the phone
        // number can still be saved.
        ui.compose.onNode(hasText("Display name") and hasText("bob")).assertIsNotEnabled()
        ui.type("Phone (optional)", "01234 567890")
        ui.tap("Save changes")
        ui.waitFor("Details saved")
        assertEquals("bob" to "01234 567890", player("bob")!!.let { it.alias to it.phone })
    }

    @Test
    fun changeMyPasswordAfterAWrongCurrentOne() {
        openProfile()
        ui.tap("Change password")
        ui.type("Current password", "not-my-password")
        ui.type("New password", "new-secret-2")
        ui.type("Confirm new password", "new-secret-2")
        ui.tap("Update password")
        // The wrong current password is refused. The retry with ApiPlayers.PASSWORD succeeds, and
        // the stored password becomes the new one.
        ui.waitFor("Current password is incorrect")
        ui.type("Current password", ApiPlayers.PASSWORD)
        ui.tap("Update password")
        ui.waitFor("Password updated")
        assertEquals("new-secret-2", player("ann")!!.password)
    }

    @Test
    fun setMySkillLevel() {
        openProfile()
        ui.tap("Intermediate")
        ui.waitFor("Admins see this when seeding boxes and filling ladders.")
        assertEquals("INTERMEDIATE", player("ann")!!.skillLevel)
    }

    @Test
    fun requestAccessToASport() {
        val clubId = openProfile("bob", me = "bob")
        ui.tap("Request access")
        ui.waitFor("Request sent to the club admins")
        assertTrue(ui.shows("Pending"))
        // The request is stored as a TENNIS entry set to false on bob's membership, which the page
        // shows as Pending.
        assertEquals(mapOf("TENNIS" to false), server.members.single { it.clubId == clubId && it.playerId == player("bob")!!.id }.sports)
    }

    @Test
    fun togglePlaysInLeagues() {
        val clubId = openProfile()
        // The switch starts on. Turning it off sets playsInLeagues to false on ann's one
        // membership of the club.
        lastSwitch().assertIsOn()
        flipLastSwitch()
        ui.waitFor("You're hidden from leagues, ladders, and the box picker.")
        lastSwitch().assertIsOff()
        assertFalse(server.members.single { it.clubId == clubId }.playsInLeagues)
    }

    @Test
    fun seeMyLeaguesAndWithdrawFromOne() {
        // Opting ann into a new league gives her one league row to withdraw from. Afterwards no
        // opt-in remains.
        openProfile { clubId, _ -> api.optInLeague(clubId, OptInRequest(league(clubId))) }
        ui.waitFor("Summer league")
        ui.tap("Withdraw")
        ui.waitFor("Withdraw from Summer league?")
        ui.tapInDialog("Withdraw")
        ui.waitFor("Withdrawn from Summer league")
        ui.waitFor("No leagues yet")
        assertTrue(server.optIns.isEmpty())
    }

    @Test
    fun myStatsAndMatchHistoryWithItsFilter() {
        // ann beats bob in the first match, and her match with cat stays unplayed. So the stats
        // show one played and one won, and Upcoming shows only cat.
        openProfile("bob", "cat") { clubId, ids -> annWins(clubId, matches(clubId, ids[0], ids[1], ids[2]).first()) }
        ui.waitFor("P 1 · W 1 · D 0 · L 0", substring = true)
        ui.tap("View match history")
        ui.waitFor("Played 1 · Won 1 · Lost 0")
        assertTrue(ui.shows("vs bob") && ui.shows("vs cat"))
        ui.tap("Upcoming")
        ui.waitFor("vs cat")
        assertFalse(ui.shows("vs bob"))
    }

    @Test
    fun pickAProfileIcon() {
        openProfile()
        ui.tap("Choose profile picture")
        ui.tap("Tennis racket")
        ui.tap("Save icon")
        ui.compose.waitUntil(10_000) { !ui.shows("Save icon") }
        ui.waitFor("Change profile picture")
        assertEquals("tennis_racket", player("ann")!!.iconName)
    }

    @Test
    fun uploadAPhotoFromThePicker() {
        openProfile()
        ui.tap("Choose profile picture")
        ui.tap("Upload a photo")
        // The picked image is a temporary file holding the PNG bytes below, offered as a file Uri.
        val photo = Uri.fromFile(File.createTempFile("picked", ".png").apply { writeBytes(PNG); deleteOnExit() })
        ui.onActivity {
            // Takes the picker intent that the app started for a result and answers it with
            // RESULT_OK and the file Uri.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        }
        ui.tap("Use photo")
        ui.waitFor("Photo uploaded — awaiting admin approval.")
        // The stored photoUrl is the server's base URL plus the upload path, so stripping that
        // prefix gives the key into uploads. The stored bytes must equal the file's.
        val path = player("ann")!!.photoUrl!!.substringAfter(server.baseUrl + "/")
        assertTrue(PNG.contentEquals(server.uploads.getValue(path).second))
    }

    @Test
    fun leaveAClubButNotTheOneIOwnAlone() {
        val annClub = openProfile("bob", me = "bob") { _, _ ->
            signIn("bob")
            // bob creates his own club inside more and its subscription is activated, so he starts
            // as a member of ann's club and the owner of his.
            server.activateSubscription(api.createClub(CreateClubRequest("bob's club", listOf("TENNIS"))).clubId)
        }
        ui.tap("Leave ann's club")
        ui.tapInDialog("Leave club")
        ui.waitFor("bob's club")
        ui.tap("Profile")
        ui.tap("Leave bob's club")
        ui.tapInDialog("Leave club")
        // After leaving ann's club the app shows bob's club. Leaving that one is refused because
        // he owns it, so it is the only membership he has left.
        ui.waitFor("Transfer ownership to another member before leaving")
        val bobId = player("bob")!!.id
        assertEquals(listOf("bob's club"), server.members.filter { it.playerId == bobId }.map { server.clubs.getValue(it.clubId).name })
        assertNull(server.members.firstOrNull { it.clubId == annClub && it.playerId == bobId })
    }

    private fun confirmDeletion() {
        // The password confirmation comes before deletion in both tests below.
        ui.tap("Delete my account")
        ui.type("Confirm your password", ApiPlayers.PASSWORD)
        ui.tapInDialog("Delete")
    }

    @Test
    fun deleteMyAccount() {
        openProfile("bob", me = "bob")
        confirmDeletion()
        // A deleted account lands back on the sign-in screen, and its player record is gone.
        ui.waitFor("Forgot password?")
        assertNull(player("bob"))
    }

    @Test
    fun anOwnerCannotDeleteTheirAccount() {
        openProfile()
        confirmDeletion()
        // ann owns her club, so deletion is refused with a dialog listing that club.
        ui.waitFor("• ann's club")
        ui.tap("Got it")
        assertNotNull(player("ann"))
    }

    @Test
    fun turnBiometricUnlockOnAndOff() {
        ui.biometricsAvailable()
        openProfile { _, _ -> api.markBiometricPrompted() }
        ui.waitFor("Unlock with fingerprint")
        flipLastSwitch()
        // Turning the switch on starts a biometric prompt, which the shadow completes
        // successfully. Turning it off needs no prompt.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ui.compose.waitForIdle()
        assertTrue(api.isBiometricEnabled())
        lastSwitch().assertIsOn()
        flipLastSwitch()
        lastSwitch().assertIsOff()
        assertFalse(api.isBiometricEnabled())
    }

    @Test
    fun changeTheLanguage() {
        openProfile()
        ui.tap("Language")
        ui.tap("Français")
        ui.tap("OK")
        // The French sign-out label shows that the UI has switched, and the chosen locale is
        // stored as "fr".
        ui.waitFor("Se déconnecter")
        assertEquals("fr", api.getUserLocale())
    }

    @Test
    fun signOut() {
        openProfile()
        ui.tap("Sign out")
        ui.waitFor("Forgot password?")
        // Signing out removes the saved session and leaves no refresh token on the server.
        assertNull(api.savedSessionJson())
        assertTrue(server.refreshTokens.isEmpty())
    }

    @Test
    fun addAnotherClubByCode() {
        var code = ""
        // signUp creates bob, who creates his club, and the code is captured from that call.
        // openProfile's final sign-in then returns the session to ann.
        openProfile { _, _ -> signUp("bob"); code = api.createClub(CreateClubRequest("bob's club", listOf("TENNIS"))).joinCode }
        ui.tap("Add another club")
        ui.tap("Join with a code")
        ui.type("Join code", code)
        ui.tap("Join club")
        ui.waitFor("Waiting for membership approval.")
        // The role filter picks the membership the join created, which stays unapproved.
        assertFalse(server.members.single { it.playerId == player("ann")!!.id && it.role == "PLAYER" }.approved)
    }

    @Test
    fun aboutPageLinksOpenInTheBrowser() {
        openProfile()
        ui.tap("About")
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Each link is tapped in turn and must start a VIEW intent for its target.
        for ((link, url) in listOf("User guide" to "https://sportsapp.example/web/guide.html", "Email us" to "mailto:info@sportsapp.example")) {
            ui.tap(link)
            // generateSequence drains the started-activity queue until it returns null and keeps
            // the latest entry. last() throws if nothing was started.
            val intent = generateSequence { started.nextStartedActivity }.last()
            assertEquals(Intent.ACTION_VIEW to url, intent.action to intent.dataString)
        }
    }

    @Test
    fun achievementsAndTheUnlockBannerShownOnce() {
        lateinit var match: Pair<String, String>
        openProfile("bob") { clubId, ids -> match = clubId to matches(clubId, ids[0], ids[1]).single() }
        // Polls, idling each time, until the app has saved the seen-achievements record, so the
        // baseline exists before the win is seeded.
        ui.compose.waitUntil(10_000) { ui.compose.waitForIdle(); api.getSeenAchievementsJson() != null } // the baseline: nothing won yet
        // The win is seeded after launch. Back and then Profile reload the page, so the new
        // unlocks are found.
        ui.seed { annWins(match.first, match.second) }
        ui.tap("‹ Back")
        ui.tap("Profile")
        // Two banners come one after another, First match and then First win, and each is
        // dismissed with Nice!.
        ui.waitFor("Achievement unlocked")
        assertTrue(ui.shows("First match"))
        ui.tap("Nice!")
        ui.waitFor("First win")
        ui.tap("Nice!")
        ui.tap("2 / 10 · View all")
        ui.waitFor("2 of 10 unlocked")
        // The count survives recreation. Back on the profile, no banner returns for the two
        // unlocks already dismissed.
        ui.recreate()
        ui.waitFor("2 of 10 unlocked")
        ui.tap("‹ Back")
        ui.waitFor("2 / 10 · View all")
        assertFalse(ui.shows("Achievement unlocked"))
    }

    private companion object {
        /**
         * PNG bytes written to the picked file and compared with the server's stored upload.
         */
        val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
    }
}
