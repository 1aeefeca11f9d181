package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    /*
     * Posts an opt-in request to the leagues endpoint and returns the parsed message response,
     * mapping failures to API exceptions.
     */
    suspend fun adminOptIn(clubId: String, body: AdminOptInRequest): MessageResponse {
        val response = try { http.post {
            // Relative path, so it resolves against the client's base URL.
            url("/api/leagues.php".trimStart('/'))
            contentType(ContentType.Application.Json)
            // The action and club id go in the query string; the JSON body carries only the
            // request object.
            parameter("action", "admin_opt_in")
            parameter("club_id", clubId)
            setBody(body)
        } } catch (e: ResponseException) {
            // Non-2xx → typed RacketLeaguesApiException (never the raw Ktor exception).
            throw e.toRacketLeagues()
        }
        // Covers clients without expectSuccess, where a non-2xx status returns normally instead of
        // throwing; both paths end in the same typed exception.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // Reached only for 2xx statuses.
        return response.body()
    }

}
