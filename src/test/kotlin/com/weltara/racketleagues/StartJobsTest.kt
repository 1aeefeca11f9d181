/*
 * Drives the app's start-up journeys end to end under Robolectric, from launch to the club's home.
 * Each test seeds accounts, clubs and device flags through the AppUi rule, then launches
 * MainActivity, sometimes with an invite link. It then taps, types and waits on visible text
 * before checking the outcome through the API or the test backend's outbox. Seeds share the API
 * client and token store that the launched app reads, so a session a seed leaves saved is the one
 * the app finds. Seeding and backend settings therefore have to happen before ui.launch.
 */
package com.weltara.racketleagues

import com.weltara.racketleagues.api.ApiPlayers
import com.weltara.racketleagues.api.dto.AndroidVersionManifest
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.api.dto.RegisterRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import java.util.Base64

/** The jobs from launch to the club's home, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode only with native graphics
class StartJobsTest {
    /**
     * The rule owns the test backend (ui.host.backend), the seeding players and the Compose test
     * handle that every test below goes through.
     */
    @get:Rule val ui = AppUi()
    /**
     * A getter rather than a stored value, so each use reads the rule's current players object.
     */
    private val api get() = ui.players.api

    /**
     * signUp leaves the player verified and signed in. Clearing the saved session afterwards makes
     * the app open on sign-in while the account still exists.
     */
    private fun signedOut(alias: String) = ui.seed { signUp(alias); api.clearSavedSession() }

    /**
     * club("ann") signs ann up and leaves her signed in before she sends the invite. The link
     * comes from the newest mail to that address.
     */
    private fun inviteLink(email: String): String = ui.seed {
        val (clubId, _) = club("ann")
        api.inviteMember(clubId, InviteMemberRequest(email))
        // last throws if no mail went to that address, which fails the test at this point.
        ui.host.backend.outbox.last { it.to == email }.link
    }

    @Test
    fun coldStartWithoutASessionShowsSignIn() {
        ui.launch()
        // "Forgot password?" appears only on the sign-in form, so these tests wait on it as the
        // marker of that screen.
        ui.waitFor("Forgot password?")
        assertTrue(ui.shows("Create an account"))
    }

    @Test
    fun aSavedSessionIsRestored() {
        // The session saved by signUp is restored on launch, so sign-in is skipped.
        ui.seed { signUp("ann") }
        ui.launch()
        ui.waitFor("Welcome, ann")
    }

    @Test
    fun signInAfterAWrongPassword() {
        signedOut("ann")
        ui.launch()
        ui.signIn("ann", password = "not-my-password")
        // After the rejection the same form has to accept a second attempt.
        ui.waitFor("Invalid email or password")
        ui.signIn("ann")
        ui.waitFor("Welcome, ann")
        // A successful sign-in leaves a session saved on the device.
        assertNotNull(api.savedSessionJson())
    }

    @Test
    fun anUnverifiedAccountIsSentToVerifyEmail() {
        // Registers without following the mailed link, so the account stays unverified and sign-in
        // is routed to verification.
        ui.seed { api.register(RegisterRequest(email("ann"), ApiPlayers.PASSWORD, "ann", "Ann", "Tester")) }
        ui.launch()
        ui.signIn("ann")
        ui.waitFor("Verify your email")
        // The verification screen names the address it mailed to.
        assertTrue(ui.shows("ann@club.test", substring = true))
    }

    @Test
    fun registerThenResendTheVerificationMail() {
        ui.launch()
        ui.tap("Create an account")
        ui.type("Email", "cat@club.test")
        ui.type("Password (min 8 chars)", "secret-pass-1")
        ui.type("Display alias", "cat")
        ui.type("First name", "Cat")
        ui.type("Last name", "Tester")
        ui.tap("Create account")
        ui.waitFor("Verify your email")
        ui.tap("Resend verification email")
        ui.waitFor("If that account needs verifying, a new link is on its way.")
        // Two mails are counted: one sent on registering and one sent by the resend.
        assertEquals(2, ui.host.backend.outbox.count { it.to == "cat@club.test" && it.subject == "Verify your email" })
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        signedOut("ann")
        ui.launch()
        ui.tap("Forgot password?")
        ui.type("Email", "ann@club.test")
        ui.tap("Send reset link")
        ui.waitFor("If an account exists for that email, a reset link is on its way.")
        // last picks the newest mail to ann, which has to be the reset mail.
        assertEquals("Reset your password", ui.host.backend.outbox.last { it.to == "ann@club.test" }.subject)
    }

    @Test
    fun aLanguagePickedBeforeSignInChangesTheScreenAndIsKept() {
        ui.launch()
        // The picker is labelled with the current language; tapping it opens the list.
        ui.tap("English (US)")
        ui.tap("Français")
        ui.waitFor("Connexion")
        // The English label is gone, so the screen re-rendered in French rather than only saving
        // the choice.
        assertFalse(ui.shows("Forgot password?"))
        // The choice is stored through the API's locale setting, which is what keeps it beyond
        // this screen.
        assertEquals("fr", api.getUserLocale())
    }

    @Test
    fun biometricsAreOfferedAfterSignInAndEnrolled() {
        // Biometrics are made available before launch, so the app has hardware to offer after
        // sign-in.
        ui.biometricsAvailable()
        signedOut("ann")
        ui.launch()
        ui.signIn("ann")
        ui.tap("Enable fingerprint")
        // The Robolectric shadow completes the open prompt as a successful fingerprint.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // There is no positive text to wait on after enrolling, so the test waits up to 10 seconds
        // for the offer card to disappear.
        ui.compose.waitUntil(10_000) { !ui.shows("Sign in faster") }
        assertTrue(api.isBiometricEnabled())
    }

    @Test
    fun theBiometricLockOffersThePasswordInstead() {
        ui.biometricsAvailable()
        // Enabled and already prompted: the app opens on the lock instead of offering enrolment.
        ui.seed { signUp("ann"); api.setBiometricEnabled(true); api.markBiometricPrompted() }
        ui.launch()
        ui.tap("Use password instead")
        ui.waitFor("Forgot password?")
        // Choosing the password drops the saved session, so the form starts from nothing.
        assertNull(api.savedSessionJson())
    }

    @Test
    fun theBiometricLockStaysOpenAfterARotation() {
        ui.biometricsAvailable()
        ui.seed { signUp("ann"); api.setBiometricEnabled(true); api.markBiometricPrompted() }
        ui.launch()
        ui.waitFor("Use password instead")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ui.waitFor("Create a club")
        // Recreating the activity stands for a rotation. The unlocked state has to survive it
        // without raising the lock again.
        ui.recreate()
        ui.waitFor("Create a club")
        assertFalse(ui.shows("Use password instead"))
    }

    @Test
    fun anUnsupportedVersionMustBeUpdated() {
        // The minimum supported code is 1000. The test expects the running build to be below it,
        // so the update is forced.
        ui.host.backend.versionManifest = AndroidVersionManifest(1000, "9.0", "https://example.test/app.apk", minSupportedVersionCode = 1000)
        ui.launch()
        ui.waitFor("Update required")
        // No "Later" button means the update prompt cannot be dismissed.
        assertFalse(ui.shows("Later"))
    }

    @Test
    fun aNewerVersionIsOfferedAndCanWait() {
        // A minimum of 0 keeps every build supported, so the newer version is only offered.
        ui.host.backend.versionManifest = AndroidVersionManifest(1000, "9.0", "https://example.test/app.apk", minSupportedVersionCode = 0)
        ui.launch()
        ui.waitFor("Update available")
        ui.tap("Later")
        assertFalse(ui.shows("Update available"))
    }

    @Test
    fun createTheFirstClub() {
        ui.seed { signUp("ann") }
        ui.launch()
        ui.tap("Create a club")
        ui.type("Club name", "Riverside")
        ui.tap("Tennis")
        ui.tap("Create club")
        // The new club has no subscription, so its creator lands on the paywall.
        ui.waitFor("Subscribe to Racket Leagues")
        val club = ui.seed { api.myMemberships().clubs.single() }
        // The creator of a club gets the SUPER_ADMIN role.
        assertEquals(listOf("Riverside", "SUPER_ADMIN"), listOf(club.name, club.role))
    }

    @Test
    fun joinAClubByCodeAndWaitForApproval() {
        // The join code is read while ann is signed in. `also` then signs bob up and still returns
        // the code, so the app launches as bob.
        val code = ui.seed { club("ann"); api.myMemberships().clubs.single().joinCode!!.also { signUp("bob") } }
        ui.launch()
        ui.tap("Join with a code")
        ui.type("Join code", code)
        ui.tap("Join club")
        ui.waitFor("Waiting for membership approval.")
        // The waiting screen names the club the request went to.
        assertTrue(ui.shows("ann's club"))
    }

    @Test
    fun signOutWithNoClubs() {
        ui.seed { signUp("ann") }
        ui.launch()
        ui.tap("Sign out")
        ui.waitFor("Forgot password?")
        assertNull(api.savedSessionJson())
    }

    @Test
    fun anInviteLinkIsLookedUpAndAcceptedByCreatingAnAccount() {
        // The invite link is passed to launch, so the app opens straight on the invite.
        ui.launch(inviteLink("cat@club.test"))
        // The invite screen shows the address the invite was sent to, which becomes the new
        // account's email.
        ui.waitFor("Invite sent to cat@club.test")
        assertTrue(ui.shows("ann's club"))
        ui.type("Password (min 8 chars)", "secret-pass-1")
        ui.type("Display alias", "cat")
        ui.type("First name", "Cat")
        ui.type("Last name", "Tester")
        ui.tap("Create account & join")
        // A new plain member of an unpaid club sees the member paywall, which has no Subscribe
        // button.
        ui.waitFor(MEMBER_PAYWALL)
    }

    @Test
    fun anInviteIsAcceptedSignedIn() {
        ui.seed { signUp("bob") }
        val link = inviteLink("bob@club.test")
        ui.launch(link)
        ui.tap("Already have an account? Sign in")
        ui.signIn("bob")
        ui.waitFor("Signed in as bob")
        ui.tap("Accept invite")
        ui.waitFor(MEMBER_PAYWALL)
        // After recreation, the accepted invite must not be offered again.
        ui.recreate()
        ui.waitFor(MEMBER_PAYWALL)
        assertFalse(ui.shows("Accept invite"))
    }

    @Test
    fun anInviteCanWait() {
        ui.launch(inviteLink("cat@club.test"))
        ui.tap("Not now")
        ui.waitFor("Forgot password?")
        // Signs in as ann, the club's owner, to list its invites. "Not now" left the invite
        // unanswered.
        val clubId = ui.seed { signIn("ann"); api.myMemberships().clubs.single().clubId }
        assertEquals("PENDING", ui.seed { api.listInvites(clubId).invites.single().status })
    }

    @Test
    fun theSuperAdminMeetsThePaywallAndSubscribingStaysUnpaid() {
        // .first is the club id; the seed leaves ann signed in as SUPER_ADMIN.
        val clubId = ui.seed { club("ann").first }
        ui.launch()
        ui.waitFor("This club needs an active subscription", substring = true)
        ui.tap("Subscribe")
        // Billing cannot connect in the test, so subscribing fails with this message and the
        // backend still reports the club unpaid.
        ui.waitFor("Could not connect to Play Billing")
        assertFalse(ui.seed { api.getClubSubscription(clubId).isActive })
    }

    @Test
    fun aMemberMeetsThePaywallWithoutSubscribe() {
        // bob is an approved member. Signing him in last makes the app open as him rather than as
        // the owner.
        ui.seed { club("ann", "bob"); signIn("bob") }
        ui.launch()
        ui.waitFor(MEMBER_PAYWALL)
        assertFalse(ui.shows("Subscribe"))
    }

    @Test
    fun switchBetweenTwoClubsAfterARelaunch() {
        ui.seed {
            // ann owns both clubs. Only the first is activated, so switching shows one paid home
            // and one paywall.
            ui.host.backend.activateSubscription(club("ann").first)
            api.createClub(CreateClubRequest("Second club", listOf("TENNIS")))
            signIn("ann")
        }
        ui.launch()
        // Tapping the current club's name opens the club switcher.
        ui.tap("ann's club")
        ui.tap("Second club")
        ui.waitFor("This club needs an active subscription", substring = true)
        ui.tap("Second club")
        ui.tap("ann's club")
        // "No leagues yet." only shows on a paid club's home, so this proves the switch back
        // reached it.
        ui.waitFor("No leagues yet.")
    }

    @Test
    fun theClubPhotoLoadsThroughTheAuthedLoader() {
        // Uploads the club photo as ann, activates the club so its home shows the photo, and
        // returns the photo URL with ann's player id.
        val (photo, annId) = ui.seed {
            val (clubId, ids) = club("ann")
            val url = api.uploadClubPhoto(clubId, Base64.getDecoder().decode(PNG), "image/png").photoUrl
            ui.host.backend.activateSubscription(clubId)
            signIn("ann")
            url to ids.single()
        }
        ui.launch()
        ui.waitFor("Club photo for ann's club")
        // The backend records each upload it serves as a path and requesting player pair. A single
        // entry carrying ann's id shows the image was fetched once, with her session.
        assertEquals(photo.substringAfter(ui.host.backend.baseUrl + "/") to annId, ui.host.backend.uploadsServed.single())
    }

    private companion object {
        /**
         * Uses typographic apostrophes; the exact text has to match what the screen shows.
         */
        const val MEMBER_PAYWALL = "This club’s subscription isn’t active. Ask your club admin to renew so you can get back to playing."
        /**
         * Base64 image bytes uploaded as the club photo.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }
}
