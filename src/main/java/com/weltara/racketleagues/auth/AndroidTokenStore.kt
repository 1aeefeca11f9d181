/*
 * Stores auth tokens, session and achievement JSON, the locale and several flags as AES-GCM
 * ciphertext in a private SharedPreferences file, with the AES key held in the Android Keystore.
 * Every save goes through writeEncrypted and every get or is-check goes through readEncrypted, and
 * both use one lazily created key. The clear methods only remove the preference entry. Flags are
 * stored as strings before encryption, so an entry that cannot be read looks the same as one that
 * is absent.
 */
package com.weltara.racketleagues.auth

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import java.security.KeyStore

class AndroidTokenStore(context: Context) : TokenStore {

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The key is looked up or created on the first read or write, not at construction; the default
     * lazy is synchronized, so concurrent first calls run loadOrCreateKey once.
     */
    private val secretKey: SecretKey by lazy { loadOrCreateKey() }

    override fun saveToken(token: String) = writeEncrypted(KEY_TOKEN, token)
    override fun getToken(): String? = readEncrypted(KEY_TOKEN)
    /**
     * Removes the stored entry without using the key, so clearing works even when the value cannot
     * be decrypted.
     */
    override fun clearToken() { prefs.edit().remove(KEY_TOKEN).apply() }

    override fun saveRefreshToken(token: String) = writeEncrypted(KEY_REFRESH, token)
    override fun getRefreshToken(): String? = readEncrypted(KEY_REFRESH)
    override fun clearRefreshToken() { prefs.edit().remove(KEY_REFRESH).apply() }

    override fun saveSession(json: String) = writeEncrypted(KEY_SESSION, json)
    override fun getSession(): String? = readEncrypted(KEY_SESSION)
    override fun clearSession() { prefs.edit().remove(KEY_SESSION).apply() }

    override fun saveSeenAchievements(json: String) = writeEncrypted(KEY_SEEN_ACHIEVEMENTS, json)
    override fun getSeenAchievements(): String? = readEncrypted(KEY_SEEN_ACHIEVEMENTS)
    override fun clearSeenAchievements() { prefs.edit().remove(KEY_SEEN_ACHIEVEMENTS).apply() }

    override fun saveSponsorShown() = writeEncrypted(KEY_SPONSOR_SHOWN, "1")
    /**
     * Any entry that decrypts counts as shown, whatever its text; a missing or unreadable entry
     * reads false.
     */
    override fun isSponsorShown(): Boolean = readEncrypted(KEY_SPONSOR_SHOWN) != null
    override fun clearSponsorShown() { prefs.edit().remove(KEY_SPONSOR_SHOWN).apply() }

    override fun saveLocale(languageTag: String) = writeEncrypted(KEY_LOCALE, languageTag)
    override fun getLocale(): String? = readEncrypted(KEY_LOCALE)
    override fun clearLocale() { prefs.edit().remove(KEY_LOCALE).apply() }

    override fun saveBiometricEnabled(enabled: Boolean) =
        writeEncrypted(KEY_BIOMETRIC_ENABLED, if (enabled) "1" else "0")
    /**
     * Only the exact text 1 counts as enabled, so a stored 0, a missing entry and a dropped
     * unreadable entry all read false.
     */
    override fun isBiometricEnabled(): Boolean = readEncrypted(KEY_BIOMETRIC_ENABLED) == "1"
    override fun clearBiometricEnabled() { prefs.edit().remove(KEY_BIOMETRIC_ENABLED).apply() }

    override fun saveBiometricPrompted() = writeEncrypted(KEY_BIOMETRIC_PROMPTED, "1")
    override fun isBiometricPrompted(): Boolean = readEncrypted(KEY_BIOMETRIC_PROMPTED) != null
    override fun clearBiometricPrompted() { prefs.edit().remove(KEY_BIOMETRIC_PROMPTED).apply() }

    // Stored value is Base64(IV || ciphertext).
    private fun writeEncrypted(prefKey: String, plaintext: String) {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // The cipher generates the IV during init rather than taking one from the caller;
        // readEncrypted later splits it off using IV_LENGTH_BYTES.
        val iv = cipher.iv
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        // Saving abc gives 3 bytes of ciphertext plus a 16-byte tag, so combined is 12 + 19 = 31
        // bytes, stored as 44 Base64 characters.
        val combined = ByteArray(iv.size + ciphertext.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(ciphertext, 0, combined, iv.size, ciphertext.size)
        prefs.edit().putString(prefKey, Base64.encodeToString(combined, Base64.NO_WRAP)).apply()
    }

    // Entries that cannot be decoded or decrypted are dropped.
    private fun readEncrypted(prefKey: String): String? {
        val encoded = prefs.getString(prefKey, null) ?: return null
        return try {
            val combined = Base64.decode(encoded, Base64.NO_WRAP)
            // A payload of 12 bytes or fewer holds no ciphertext or tag; this return skips the
            // catch branch, so the entry stays stored.
            if (combined.size <= IV_LENGTH_BYTES) return null
            val iv = combined.copyOfRange(0, IV_LENGTH_BYTES)
            val ciphertext = combined.copyOfRange(IV_LENGTH_BYTES, combined.size)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // GCM verifies the tag here, so altered bytes or a different key make doFinal throw.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv))
            String(cipher.doFinal(ciphertext), Charsets.UTF_8)
        } catch (_: Exception) {
            // Bad Base64, a tag mismatch or a missing key all end here; deleting the entry makes
            // later reads return null at once.
            prefs.edit().remove(prefKey).apply()
            null
        }
    }

    private fun loadOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }

        // This runs only when no key exists under KEY_ALIAS; the spec limits the key to GCM with
        // no padding to match TRANSFORMATION, and entries encrypted under an earlier key are then
        // dropped by readEncrypted.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE_BITS)
            .build()
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    private companion object {
        const val PREFS_NAME = "racketleagues_secure_prefs"
        const val KEY_TOKEN = "auth_token"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_SESSION = "session_blob"
        const val KEY_SEEN_ACHIEVEMENTS = "seen_achievements"
        const val KEY_SPONSOR_SHOWN = "sponsor_shown"
        const val KEY_LOCALE = "app_locale"
        const val KEY_BIOMETRIC_ENABLED = "biometric_enabled"
        const val KEY_BIOMETRIC_PROMPTED = "biometric_prompted"
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        const val KEY_ALIAS = "racketleagues_token_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val GCM_TAG_LENGTH_BITS = 128
        const val IV_LENGTH_BYTES = 12
        const val KEY_SIZE_BITS = 256
    }
}
