package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.RefreshRequest
import com.weltara.racketleagues.api.dto.RefreshResponse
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

class RacketLeaguesApi(
    private val tokenStore: TokenStore,
    private val http: HttpClient,
) {
    companion object

    /** POST body for calls that send no JSON (empty POST). */
    private object EmptyBody

    /**
     * POST `auth.php?action=refresh` — uses [http].
     */
    suspend fun refresh(body: RefreshRequest?): RefreshResponse {
        val response: HttpResponse =
            try {
                // The leading slash is dropped so the path is joined onto the client's base URL
                // path instead of replacing it.
                val path = "/api/auth.php".trimStart('/')
                http.post {
                    method = HttpMethod.Post
                    url(path)
                    contentType(ContentType.Application.Json)
                    parameter("action", "refresh")
                    // EmptyBody marks a request that carries no body at all
                    if ((body as Any?) !is EmptyBody) {
                        setBody(body)
                    }
                }
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
        // A non-2xx response is not always thrown as ResponseException, so the status is checked
        // here too.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        val result = response.body<RefreshResponse>()
        // Tokens are stored only after a successful, fully parsed response.
        tokenStore.saveToken(result.accessToken)
        tokenStore.saveRefreshToken(result.refreshToken)
        // Runs only after both tokens are saved, so the cleared bearer cache is refilled with the
        // new tokens and not the old ones.
        RacketLeaguesHttpClient.resetBearerCache(http)
        return result
    }

}
