package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.RespondScheduleRequest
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

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for requests that carry no body.
    private object EmptyBody

    // ── matches.php ──────────────────────────────────────────────────────────

    /** Posts a response to a scheduled match for the given club. */
    suspend fun respondToSchedule(clubId: String, body: RespondScheduleRequest): MessageResponse {
        val path = "/api/matches.php"
        val action = "respond_schedule"
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            // The leading slash is dropped so the path resolves under the client's base URL
            // instead of replacing its base path.
            val relativePath = path.trimStart('/')
            http.post {
                method = HttpMethod.Post
                url(relativePath)
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Only non-null query values are sent.
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // The cast lets the check compile; a RespondScheduleRequest is never EmptyBody, so
                // this body is always sent.
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

}
