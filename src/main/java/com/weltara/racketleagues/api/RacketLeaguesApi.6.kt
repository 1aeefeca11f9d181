package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val tokenStore: TokenStore,
    private val http: HttpClient,
) {
    // Marker for requests that are sent without a body.
    private object EmptyBody

    private suspend inline fun <reified Req, reified Res> postJson(
        path: String,
        action: String,
        body: Req,
    ): Res {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Without a leading slash, the path resolves relative to the client's base URL.
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // The EmptyBody marker sends no body at all.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Catches error statuses when the client does not throw on them itself, so both paths
        // surface the same mapped error.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    suspend fun login(body: LoginRequest): LoginResponse {
        val loginResponse = postJson<LoginRequest, LoginResponse>("/api/auth.php", "login", body)
        tokenStore.saveToken(loginResponse.accessToken)
        tokenStore.saveRefreshToken(loginResponse.refreshToken)
        persistSession(loginResponse)
        // Runs after the new tokens are saved, so the next request loads them instead of reusing a
        // cached bearer token.
        RacketLeaguesHttpClient.resetBearerCache(http)
        return loginResponse
    }

    companion object
}
