/*
 * Tests how RacketLeaguesApi keeps the login session in AndroidTokenStore, what sign-out clears
 * and how upload paths become absolute URLs. setUp installs a fresh fake keystore, then builds the
 * store on the Robolectric application and an api on a local base URL, so each test starts signed
 * out. persistSession writes a versioned envelope through the store, and savedSessionJson unwraps
 * it back to plain LoginResponse JSON. Each unreadable stored string tested here signs the device
 * out on read.
 */
package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.auth.AndroidTokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import com.weltara.racketleagues.stubs.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalSessionTest {
    private lateinit var store: AndroidTokenStore
    private lateinit var api: RacketLeaguesApi

    /**
     * Restored JSON is decoded and compared with this value by equals, so every field, the nested
     * club included, must survive the round trip.
     */
    private val session = LoginResponse(
        playerId = "p1",
        displayAlias = "Ace",
        clubs = listOf(ClubSummary("c1", "Club", "club", "#E65100", role = "player", adminSports = listOf("squash"), isApproved = true)),
        accessToken = "acc",
        refreshToken = "ref",
    )

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        store = AndroidTokenStore(RuntimeEnvironment.getApplication())
        api = RacketLeaguesApi("http://127.0.0.1:9/base", store)
    }

    @Test
    fun savedSessionRestoresOnlyFromAnEnvelopeOfTheCurrentVersion() {
        assertNull(api.savedSessionJson())
        api.persistSession(session)
        // The raw store entry is the envelope and carries a version field; it is reused below to
        // build an older envelope.
        val current = store.getSession()!!
        assertEquals(session, RacketLeaguesHttpClient.json.decodeFromString(LoginResponse.serializer(), api.savedSessionJson()!!))

        val older = current.replace("\"version\":${RacketLeaguesApi.SESSION_SCHEMA_VERSION}", "\"version\":1")
        val unwrapped = RacketLeaguesHttpClient.json.encodeToString(LoginResponse.serializer(), session)
        // Rejected shapes: an envelope with version 1, a bare LoginResponse with no envelope, and
        // malformed JSON.
        for (stored in listOf(older, unwrapped, "{not json")) {
            store.saveSession(stored)
            // Tokens are written again on every pass, so the null checks below prove that this
            // read cleared them, not an earlier pass.
            store.saveToken("acc")
            store.saveRefreshToken("ref")
            // The stored string is the failure message, so a failing assertion names the case that
            // broke.
            assertNull(stored, api.savedSessionJson())
            // An unreadable session signs the device out.
            assertNull(stored, store.getSession())
            assertNull(stored, store.getToken())
            assertNull(stored, store.getRefreshToken())
        }
    }

    @Test
    fun signOutClearsSessionAndFlagsButKeepsLocaleAndSeenAchievements() {
        api.persistSession(session)
        store.saveToken("acc")
        store.saveRefreshToken("ref")
        // All three flags start false on a fresh store.
        assertFalse(api.isBiometricEnabled() || api.isBiometricPrompted() || api.isSponsorCardDismissed())
        api.setBiometricEnabled(true)
        api.markBiometricPrompted()
        api.markSponsorCardDismissed()
        api.setUserLocale("da")
        api.saveSeenAchievementsJson("""{"c1":["first_win"]}""")
        assertTrue(api.isBiometricEnabled() && api.isBiometricPrompted() && api.isSponsorCardDismissed())

        // clearSavedSession drops the session, both tokens and the three flags, but leaves locale
        // and seen achievements in place.
        api.clearSavedSession()
        assertNull(api.savedSessionJson())
        assertNull(store.getToken())
        assertNull(store.getRefreshToken())
        assertFalse(api.isBiometricEnabled())
        assertFalse(api.isBiometricPrompted())
        assertFalse(api.isSponsorCardDismissed())
        assertEquals("da", api.getUserLocale())
        assertEquals("""{"c1":["first_win"]}""", api.getSeenAchievementsJson())

        // Turning the flag on and then off checks that false is actually written.
        api.setBiometricEnabled(true)
        api.setBiometricEnabled(false)
        assertFalse(api.isBiometricEnabled())
        api.setUserLocale(null)
        assertNull(api.getUserLocale())
    }

    @Test
    fun uploadPathsJoinTheBaseUrlWithOneSlashAndAbsoluteUrlsPassThrough() {
        val slashed = RacketLeaguesApi("http://127.0.0.1:9/base/", store)
        // With or without a leading slash on the path, or a trailing slash on the base, the join
        // has exactly one slash.
        assertEquals("http://127.0.0.1:9/base/uploads/a.png", api.absoluteUploadUrl("/uploads/a.png"))
        assertEquals("http://127.0.0.1:9/base/uploads/a.png", api.absoluteUploadUrl("uploads/a.png"))
        assertEquals("http://127.0.0.1:9/base/uploads/a.png", slashed.absoluteUploadUrl("/uploads/a.png"))
        // Absolute http and https URLs come back unchanged, whatever the base.
        assertEquals("https://cdn.example.org/a.png", api.absoluteUploadUrl("https://cdn.example.org/a.png"))
        assertEquals("http://cdn.example.org/a.png", slashed.absoluteUploadUrl("http://cdn.example.org/a.png"))
    }
}
