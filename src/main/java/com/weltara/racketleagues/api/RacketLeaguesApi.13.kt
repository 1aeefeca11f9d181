package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val tokenStore: TokenStore,
    private val http: HttpClient,
) {

    companion object

    // ── Auth ───────────────────────────────────────────────────────────────────

    // The local session is cleared whether or not the server call succeeds.
    suspend fun logout(): MessageResponse =
        try {
            val response = http.post("api/auth.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "logout")
            }
            // Non-success statuses are turned into the same error type as the ResponseException
            // path below, whether or not the client throws on them.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            response.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        } finally {
            // This runs even when the request or the error mapping throws.
            tokenStore.clearToken()
            tokenStore.clearRefreshToken()
            tokenStore.clearSession()
            tokenStore.clearSponsorShown()
            // The bearer cache is reset after the store is cleared, so it cannot keep the old
            // tokens.
            RacketLeaguesHttpClient.resetBearerCache(http)
        }

}
