package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesRequest
import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesResponse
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
    private val http: HttpClient,
) {

    companion object

    // ── Clubs ────────────────────────────────────────────────────────────

    /** Set whether a club plays in leagues. */
    suspend fun setPlaysInLeagues(clubId: String, plays: Boolean): SetPlaysInLeaguesResponse {
        val body = SetPlaysInLeaguesRequest(plays = plays)
        return post(
            path = "/api/clubs.php",
            action = "set_plays_in_leagues",
            params = arrayOf("club_id" to clubId),
            body = body,
        )
    }

    // ── Shared helpers ──────────────────────────────────────────────────

    private object EmptyBody

    private suspend inline fun <reified T, reified B : Any> post(
        path: String,
        action: String,
        params: Array<Pair<String, Any?>>,
        body: B,
    ): T = doRequest(HttpMethod.Post, path, action, params, body)

    private suspend inline fun <reified T, reified B : Any> doRequest(
        method: HttpMethod,
        path: String,
        action: String,
        params: Array<Pair<String, Any?>>,
        body: B,
    ): T {
        val response = try {
            // A leading slash would make the path absolute and drop any base path set on the
            // client, so it is trimmed.
            val relativePath = path.trimStart('/')
            http.post {
                // Overrides the POST that http.post sets, so any HttpMethod can go through this
                // helper.
                this.method = method
                url(relativePath)
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Null query values are left out of the request.
                params.forEach { (k, v) ->
                    if (v != null) parameter(k, v)
                }
                // EmptyBody marks a request without a body; any other value is sent as the body.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx statuses that did not throw above become the same error type here.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
