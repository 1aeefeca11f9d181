/*
 * Builds Ktor HttpClient instances that share one snake_case JSON setup, fixed timeouts, console
 * logging and a base URL for relative paths. When a TokenStore is given, a bearer Auth provider
 * reads tokens from it and sends them on every request. On refresh, it posts the stored refresh
 * token through the same client. A missing refresh token or a non-2xx reply wipes the stored
 * tokens, session and sponsor flag, then calls onAuthFailed. Network or parse errors leave the
 * session as it is. The plugin caches tokens in memory, so resetBearerCache clears that cache when
 * the store changes outside this flow.
 */
package com.weltara.racketleagues.net

import com.weltara.racketleagues.api.dto.RefreshRequest
import com.weltara.racketleagues.api.dto.RefreshResponse
import com.weltara.racketleagues.auth.TokenStore
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

object RacketLeaguesHttpClient {
    @OptIn(ExperimentalSerializationApi::class)
    val json: Json = Json {
        ignoreUnknownKeys = true
        // Null properties are omitted when encoding, and absent fields decode as null for nullable
        // properties.
        explicitNulls = false
        isLenient = true
        // Global Rule: Translates Kotlin camelCase (emailVerified)
        // to PHP snake_case (email_verified) automatically.
        namingStrategy = JsonNamingStrategy.SnakeCase
    }

    /**
     * Constructs the Ktor HttpClient.
     * @param baseUrl Base URL that relative request paths resolve against.
     */
    fun create(
        baseUrl: String,
        tokenStore: TokenStore? = null,
        onAuthFailed: () -> Unit = {},
    ): HttpClient {
        return HttpClient {
            // Install JSON serialization plugin
            install(ContentNegotiation) {
                // Qualified so it names the object's Json property rather than anything in the
                // builder's receiver scope.
                json(this@RacketLeaguesHttpClient.json)
            }
            install(HttpTimeout) {
                // Request and socket timeouts share 30 s, while connecting gets 15 s.
                val timeoutMs = 30_000L
                requestTimeoutMillis = timeoutMs
                connectTimeoutMillis = 15_000L
                socketTimeoutMillis = timeoutMs
            }

            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        println("[Ktor] $message")
                    }
                }
                level = LogLevel.INFO
            }

            // Without a TokenStore no Auth plugin is installed and requests carry no bearer
            // header.
            if (tokenStore != null) {
                install(Auth) {
                    bearer {
                        loadTokens {
                            // Returning null when no access token is stored means no Authorization
                            // header is added until one is saved.
                            val access = tokenStore.getToken() ?: return@loadTokens null
                            val refresh = tokenStore.getRefreshToken().orEmpty()
                            BearerTokens(access, refresh)
                        }

                        refreshTokens {
                            // Read from the store, not from the cached tokens, so a refresh token
                            // saved after loading is still used.
                            val refreshToken = tokenStore.getRefreshToken()
                            if (refreshToken.isNullOrEmpty()) {
                                // No refresh token → session can't be recovered; kick out.
                                tokenStore.clearToken()
                                tokenStore.clearRefreshToken()
                                tokenStore.clearSession()
                                tokenStore.clearSponsorShown()
                                onAuthFailed()
                                return@refreshTokens null
                            }

                            val response = runCatching {
                                HttpStatement(
                                    HttpRequestBuilder().apply {
                                        method = HttpMethod.Post
                                        // Relative path, resolved against the base URL set by
                                        // defaultRequest, with action=refresh as a query
                                        // parameter.
                                        url("api/auth.php")
                                        contentType(ContentType.Application.Json)
                                        parameter("action", "refresh")
                                        setBody(RefreshRequest(refreshToken))
                                        // Keeps the Auth plugin from handling this call, so a 401
                                        // here cannot start another refresh.
                                        markAsRefreshTokenRequest()
                                    },
                                    client,
                                ).execute()
                            }.getOrElse { return@refreshTokens null } // network error — keep session

                            // Any non-2xx, 5xx included, ends the session; runCatching makes sure
                            // null is still returned if the store or callback throws.
                            if (!response.status.isSuccess()) {
                                // Non-2xx from the server → refresh token is dead.
                                runCatching {
                                    tokenStore.clearToken()
                                    tokenStore.clearRefreshToken()
                                    tokenStore.clearSession()
                                    tokenStore.clearSponsorShown()
                                    onAuthFailed()
                                }
                                return@refreshTokens null
                            }

                            // An unreadable body returns null without clearing anything, so the
                            // old session stays.
                            val refresh = runCatching { response.body<RefreshResponse>() }.getOrNull()
                                ?: return@refreshTokens null

                            // If a save throws, null is returned and the plugin keeps no new
                            // tokens.
                            runCatching {
                                tokenStore.saveToken(refresh.accessToken)
                                tokenStore.saveRefreshToken(refresh.refreshToken)
                                BearerTokens(refresh.accessToken, refresh.refreshToken)
                            }.getOrNull()
                        }

                        // Attach the bearer token to every request up front.
                        sendWithoutRequest { true }
                    }
                }
            }

            defaultRequest {
                // A trailing slash makes relative paths append to the last segment: a base ending
                // in /v1 plus api/auth.php gives /v1/api/auth.php, not /api/auth.php.
                url(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            }
        }
    }

    /**
     * Invalidates Ktor's in-memory bearer token cache. Call after clearing the
     * TokenStore so the plugin re-reads the (now empty/new) value on next request.
     */
    fun resetBearerCache(client: HttpClient) {
        // Clears every bearer provider's cached tokens so the next request calls loadTokens again;
        // it has no effect on a client built without a TokenStore.
        client.authProviders
            .filterIsInstance<BearerAuthProvider>()
            .forEach { it.clearToken() }
    }
}
