package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ResetPasswordRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json

class RacketLeaguesApi(
        baseUrl: String,
        tokenProvider: TokenProvider,
        onSessionExpired: () -> Unit = {},
        engine: HttpClientEngineFactory<*> = OkHttp,
) {

    // ---- Auth: password reset ----

    suspend fun resetPassword(body: ResetPasswordRequest): MessageResponse {
        // Only failures thrown while sending are mapped here; error statuses are checked below.
        val response =
                try {
                    http.post {
                        method = HttpMethod.Post
                        // Trimming the leading slash keeps the path relative, so it resolves under
                        // the base URL's path instead of replacing it.
                        url("/api/auth.php".trimStart('/'))
                        contentType(ContentType.Application.Json)
                        parameter("action", "reset_password")
                        // EmptyBody is a marker for sending no body; the cast to Any lets the
                        // check compile against a request type.
                        if ((body as Any) is EmptyBody) Unit else setBody(body)
                    }
                } catch (e: ResponseException) {
                    throw e.toRacketLeagues()
                }
        // Any non-2xx status is turned into a RacketLeagues error before the body is decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    private val http =
            HttpClient(engine) {
                // Error statuses come back as responses rather than exceptions, which is why
                // resetPassword checks the status itself.
                expectSuccess = false

                defaultRequest {
                    url(baseUrl)
                    contentType(ContentType.Application.Json)
                }

                configureCookieSession()

                install(ContentNegotiation) { json(racketLeaguesJson) }

                // Bearer token on every request.
                install(Auth) {
                    // With no stored token, loadTokens yields null and no Authorization header is
                    // sent; the refresh token is left empty.
                    bearer { loadTokens { tokenProvider.load()?.let { BearerTokens(it, "") } } }
                }

                install(HttpRequestRetry) {
                    retryOnExceptionIf(maxRetries = 1) { _, cause ->
                        cause is HttpRequestTimeoutException // timeouts only, not generic I/O
                    }
                    // Only one retry is allowed, so the single wait is 1 × 200 = 200 ms.
                    delayMillis { retry -> retry * 200L }
                }

                install(HttpTimeout) {
                    requestTimeoutMillis = 60_000
                    socketTimeoutMillis = 60_000
                }

                HttpResponseValidator { handleResponseExceptionWithRequest { _, _ -> } }
            }

    private object EmptyBody

    companion object
}
