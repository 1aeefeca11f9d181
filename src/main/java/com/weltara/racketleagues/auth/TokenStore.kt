package com.weltara.racketleagues.auth

/**
 * Getters return null and flag checks false when nothing is stored; the Android implementation
 * also does so when an entry can no longer be decrypted.
 */
interface TokenStore {
    // Access token
    fun saveToken(token: String)
    fun getToken(): String?
    fun clearToken()

    // Refresh token (stored encrypted, same mechanism as access token)
    fun saveRefreshToken(token: String)
    fun getRefreshToken(): String?
    fun clearRefreshToken()

    // Session blob (JSON)
    fun saveSession(json: String)
    fun getSession(): String?
    fun clearSession()

    // Viewed achievements (JSON)
    fun saveSeenAchievements(json: String)
    fun getSeenAchievements(): String?
    fun clearSeenAchievements()

    // Sponsor shown flag
    fun saveSponsorShown()
    fun isSponsorShown(): Boolean
    fun clearSponsorShown()

    // Language/locale tag
    fun saveLocale(languageTag: String)
    fun getLocale(): String?
    fun clearLocale()

    // Biometric login toggle
    fun saveBiometricEnabled(enabled: Boolean)
    fun isBiometricEnabled(): Boolean
    fun clearBiometricEnabled()

    // Biometric prompted flag
    fun saveBiometricPrompted()
    fun isBiometricPrompted(): Boolean
    fun clearBiometricPrompted()
}
