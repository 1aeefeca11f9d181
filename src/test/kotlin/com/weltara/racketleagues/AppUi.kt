package com.weltara.racketleagues

import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.weltara.racketleagues.api.ApiPlayers
import com.weltara.racketleagues.stubs.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * MainActivity under Robolectric against the backend stand-in, used as a person would: [seed] the
 * server first (a sign-in there leaves its session saved for the app to restore), [launch], then
 * [tap], [type] and [waitFor] texts on screen.
 */
class AppUi : TestRule {
    val host = AppHost()
    val compose = createEmptyComposeRule()
    internal val players by lazy { ApiPlayers(host) }
    private var scenario: ActivityScenario<MainActivity>? = null

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(host).around(compose).apply(object : Statement() {
            override fun evaluate() {
                biometrics(enrolled = false)
                try { base.evaluate() } finally { scenario?.close() }
            }
        }, description)

    internal fun <T> seed(block: suspend ApiPlayers.() -> T): T = runBlocking { players.block() }

    /** Starts MainActivity, opened with [link] (e.g. an invite link) when given, and lets the splash pass. */
    fun launch(link: String? = null) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        scenario = ActivityScenario.launch(intent)
        compose.mainClock.advanceTimeBy(3_000)
    }

    /** Recreates MainActivity, as a rotation does, and lets the splash pass. */
    fun recreate() {
        scenario!!.recreate()
        compose.mainClock.advanceTimeBy(3_000)
    }

    /** Whether [text] is on screen, as a text or an image's description. */
    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(reads(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /** Waits up to 10 s (network answers) until [text] is on screen. */
    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shows(text, substring) }

    /** Taps the button, link, tile or row that reads [text]. */
    fun tap(text: String) {
        waitFor(text)
        compose.onNode(reads(text) and hasClickAction()).scrolledTo().performClick()
        compose.waitForIdle()
    }

    /** Taps [text] in the open dialog (the screen behind may show the same label). */
    fun tapInDialog(text: String) {
        compose.onNode(hasText(text) and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
    }

    /** Types [value] into the field labelled [label], replacing what it held. */
    fun type(label: String, value: String) {
        compose.onNode(hasText(label) and hasSetTextAction()).scrolledTo().performTextReplacement(value)
    }

    /** Signs [alias] (an [ApiPlayers] account) in on the sign-in screen. */
    fun signIn(alias: String, password: String = ApiPlayers.PASSWORD) {
        type("Email", players.email(alias))
        type("Password", password)
        tap("Sign in")
    }

    /** Runs [block] on the running MainActivity, e.g. to answer an activity it started for a result. */
    fun onActivity(block: (MainActivity) -> Unit) { scenario!!.onActivity(block) }

    /** A device with enrolled biometrics; without this call the device has none (Robolectric's own default is "enrolled"). */
    fun biometricsAvailable() = biometrics(enrolled = true)

    private fun biometrics(enrolled: Boolean) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(enrolled)
    }

    private fun reads(text: String, substring: Boolean = false) = hasText(text, substring) or hasContentDescription(text, substring)

    private fun SemanticsNodeInteraction.scrolledTo() = apply { runCatching { performScrollTo() } }
}
