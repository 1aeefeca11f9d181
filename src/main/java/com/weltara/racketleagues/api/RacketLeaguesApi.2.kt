package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.api.dto.PersistedSession
import com.weltara.racketleagues.api.dto.VerifyPurchaseRequest
import com.weltara.racketleagues.api.dto.VerifyPurchaseResponse
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Wraps the token store and one HTTP client. By default the client is built from the same baseUrl
 * and tokenStore.
 */
class RacketLeaguesApi(
    val baseUrl: String,
    private val tokenStore: TokenStore,
    client: HttpClient = RacketLeaguesHttpClient.create(baseUrl, tokenStore),
) {
    private val http: HttpClient = client

    private object EmptyBody

    /**
     * Build a separate Ktor HTTP client for the image loader, configured with
     * the same base URL and token store as the main API client.
     */
    fun buildImageLoaderHttpClient(): HttpClient = RacketLeaguesHttpClient.create(baseUrl, tokenStore)

    companion object {
        /**
         * Schema version written into the [PersistedSession] envelope. A stored
         * session with a different version is treated as corrupt and cleared
         * rather than handed back to the caller.
         */
        const val SESSION_SCHEMA_VERSION = 2
    }

    /**
     * Build a fully-qualified HTTP URL for an upload path returned by the API.
     * - Already-absolute URLs (http://…) are returned unchanged.
     * - Root-relative paths like "/uploads/…" are prepended with [baseUrl].
     */
    fun absoluteUploadUrl(relativeOrAbsolute: String): String {
        return if (relativeOrAbsolute.startsWith("http://") || relativeOrAbsolute.startsWith("https://")) {
            relativeOrAbsolute
        } else {
            // Joins with exactly one slash: base "host/" and path "/uploads/a.png" give
            // "host/uploads/a.png". An empty path gives the base plus a trailing "/".
            val base = if (baseUrl.endsWith("/")) baseUrl.dropLast(1) else baseUrl
            "$base/${relativeOrAbsolute.trimStart('/')}"
        }
    }

    /**
     * Return the saved session as [LoginResponse] JSON, or `null` if no valid
     * session is stored.
     *
     * The stored value is a [PersistedSession] envelope which is decoded first
     * to verify the schema version matches [SESSION_SCHEMA_VERSION]. If the
     * version differs or the envelope cannot be decoded, the saved session is
     * cleared and `null` is returned.
     */
    fun savedSessionJson(): String? {
        val envelope = tokenStore.getSession() ?: return null
        return try {
            val persisted = RacketLeaguesHttpClient.json.decodeFromString(PersistedSession.serializer(), envelope)
            // A version mismatch clears the tokens too, so raising SESSION_SCHEMA_VERSION signs
            // out every stored session on its next read.
            if (persisted.version != SESSION_SCHEMA_VERSION) {
                // Schema mismatch: clear the stored session.
                clearSavedSession()
                null
            } else {
                // Extract the inner LoginResponse.
                RacketLeaguesHttpClient.json.encodeToString(LoginResponse.serializer(), persisted.session)
            }
        } catch (_: Throwable) {
            // Corrupt or unreadable envelope — wipe it and carry on.
            clearSavedSession()
            null
        }
    }

    /** Clear the stored session, tokens and preferences and reset the cached bearer token. */
    fun clearSavedSession() {
        // The locale and seen-achievement entries are not cleared here, so they survive sign-out.
        tokenStore.clearSession()
        tokenStore.clearToken()
        tokenStore.clearRefreshToken()
        tokenStore.clearSponsorShown()
        tokenStore.clearBiometricEnabled()
        tokenStore.clearBiometricPrompted()
        // The in-memory bearer token is reset last, so the next request cannot reuse a token that
        // was just removed from storage.
        RacketLeaguesHttpClient.resetBearerCache(http)
    }

    // -- Seen-achievements store ----------------------------------------------
    // Persists the already-shown achievement IDs as JSON.

    fun getSeenAchievementsJson(): String? = tokenStore.getSeenAchievements()

    fun saveSeenAchievementsJson(json: String) {
        tokenStore.saveSeenAchievements(json)
    }

    // -- Sponsor card store --------------------------------------------------

    /** Returns true if the user has dismissed the sponsor card. */
    fun isSponsorCardDismissed(): Boolean = tokenStore.isSponsorShown()

    /** Persists the "don't show again" flag. */
    fun markSponsorCardDismissed() = tokenStore.saveSponsorShown()

    // -- Locale store -------------------------------------------------------

    /**
     * Return the BCP-47 locale tag the user last saved (e.g. `"en-US"`,
     * `"en-GB"`, `"da"`), or `null` if they have not set a preference yet.
     */
    fun getUserLocale(): String? = tokenStore.getLocale()

    /**
     * Persist (or clear) the BCP-47 locale tag for this device. Pass `null`
     * to clear the saved preference.
     */
    fun setUserLocale(languageTag: String?) {
        // Null removes the saved preference instead of storing a value.
        if (languageTag == null) tokenStore.clearLocale()
        else tokenStore.saveLocale(languageTag)
    }

    // -- Biometric unlock preference -----------------------------------------

    /** Returns true if the user has opted in to biometric unlock on this device. */
    fun isBiometricEnabled(): Boolean = tokenStore.isBiometricEnabled()

    /** Persists the biometric unlock enabled flag. */
    fun setBiometricEnabled(enabled: Boolean) = tokenStore.saveBiometricEnabled(enabled)

    /** Returns true if the user has already seen the biometric permission prompt. */
    fun isBiometricPrompted(): Boolean = tokenStore.isBiometricPrompted()

    /** Persists that the biometric permission prompt has been shown. */
    fun markBiometricPrompted() = tokenStore.saveBiometricPrompted()

    /**
     * Persist the login response so it survives app restart.
     * Wraps the session in a [PersistedSession] envelope with the current
     * [SESSION_SCHEMA_VERSION] before writing it to the token store.
     */
    fun persistSession(session: LoginResponse) {
        // The envelope is always stamped with the current version, so savedSessionJson accepts it
        // until the constant changes.
        val envelope = PersistedSession(version = SESSION_SCHEMA_VERSION, session = session)
        tokenStore.saveSession(
            RacketLeaguesHttpClient.json.encodeToString(PersistedSession.serializer(), envelope),
        )
    }

    /**
     * Verify an in-app purchase with the backend's billing endpoint.
     *
     * @param clubId the club the purchase applies to.
     * @param platform the store platform the purchase was made on.
     * @param purchaseToken the store's purchase token.
     * @param productId the store's product id.
     */
    suspend fun verifyPurchase(
        clubId: String,
        platform: String,
        purchaseToken: String,
        productId: String,
    ): VerifyPurchaseResponse {
        val body = VerifyPurchaseRequest(clubId, platform, purchaseToken, productId)
        // The leading slash is stripped, giving "api/billing.php", so the path is relative rather
        // than root-relative and is not resolved from the host root.
        val path = "/api/billing.php".trimStart('/')
        val response: HttpResponse = try {
            http.post {
                method = HttpMethod.Post
                url(path)
                contentType(ContentType.Application.Json)
                parameter("action", "verify_purchase")
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        // The body is decoded only after a success status, so error payloads are never parsed as
        // VerifyPurchaseResponse.
        return response.body()
    }
}
