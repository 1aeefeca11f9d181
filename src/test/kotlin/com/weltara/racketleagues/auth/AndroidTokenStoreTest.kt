/*
 * Checks that AndroidTokenStore writes only encrypted values to the racketleagues_secure_prefs
 * file, that a new instance reads them back, and that entries it can no longer decode are removed
 * rather than returned. Each test installs a fake keystore first, and installing it again mid-test
 * stands for a wiped keystore. The tests read the preferences file directly to see raw values and
 * entry names.
 */
package com.weltara.racketleagues.auth

import android.content.Context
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
class AndroidTokenStoreTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("racketleagues_secure_prefs", Context.MODE_PRIVATE)

    @Before
    fun installKeyStore() = FakeAndroidKeyStore.install()

    @Test
    fun valuesAreKeptEncryptedAndReadBackByALaterInstance() {
        AndroidTokenStore(context).apply {
            saveToken("access-123")
            saveRefreshToken("refresh-456")
            saveSession("""{"player":"p1"}""")
        }
        // Joining every raw value lets one contains check catch plaintext under any entry name.
        val stored = prefs.all.values.joinToString(" ")
        for (plain in listOf("access-123", "refresh-456", """{"player":"p1"}""")) assertFalse(plain, stored.contains(plain))

        val restarted = AndroidTokenStore(context)
        assertEquals("access-123", restarted.getToken())
        assertEquals("refresh-456", restarted.getRefreshToken())
        assertEquals("""{"player":"p1"}""", restarted.getSession())
    }

    @Test
    fun entriesTheKeyCanNoLongerReadAreDropped() {
        AndroidTokenStore(context).apply {
            saveToken("access-123")
            saveBiometricEnabled(true)
            saveSponsorShown()
        }
        // A value that is not even Base64 must be dropped just like the entries the new key cannot
        // decrypt.
        prefs.edit().putString("app_locale", "not base64 !").commit()
        // A wiped keystore makes the store generate a new key.
        FakeAndroidKeyStore.install()

        val store = AndroidTokenStore(context)
        assertNull(store.getToken())
        assertFalse(store.isBiometricEnabled())
        assertFalse(store.isSponsorShown())
        assertNull(store.getLocale())
        // The reads removed the entries themselves, rather than only returning defaults.
        for (entry in listOf("auth_token", "biometric_enabled", "sponsor_shown", "app_locale")) {
            assertFalse(entry, prefs.contains(entry))
        }
        // After the purge the store works normally with its new key.
        store.saveToken("fresh")
        assertEquals("fresh", store.getToken())
        assertTrue(prefs.contains("auth_token"))
    }
}
