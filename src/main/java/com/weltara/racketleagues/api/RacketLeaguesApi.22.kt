package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.RequestSportRequest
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
    private val http: HttpClient,
) {
    companion object

    private object EmptyBody

    /** Posts a sport request to the clubs endpoint and reads back its message response. */
    suspend fun requestSport(clubId: String, body: RequestSportRequest): MessageResponse {
        val request = body
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            // The leading slash is trimmed so the path is resolved relative to any base URL set on
            // the client.
            val relative = "/api/clubs.php".trimStart('/')
            http.post {
                method = HttpMethod.Post
                url(relative)
                contentType(ContentType.Application.Json)
                parameter("action", "request_sport")
                for ((key, value) in queryParams) {
                    // Null query values are left out instead of being sent as text.
                    if (value != null) parameter(key, value)
                }
                // EmptyBody marks a call that sends no body.
                if ((request as Any) !is EmptyBody) setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses are mapped through toRacketLeagues, just like thrown
        // ResponseExceptions, so callers see one error form.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
