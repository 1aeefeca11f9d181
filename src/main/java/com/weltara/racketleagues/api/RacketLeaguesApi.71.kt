package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultResponse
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

class RacketLeaguesApi(
    private val http: HttpClient
) {
    /**
     * Posts an admin result override for the given club to the matches endpoint.
     */
    suspend fun adminOverrideResult(clubId: String, body: AdminOverrideResultRequest): AdminOverrideResultResponse {
        val response = try {
            http.post {
                // The leading slash is stripped so the path stays relative to the client's base
                // URL instead of replacing its path.
                url("/api/matches.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "admin_override_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            // Ktor throws ResponseException for error statuses when expectSuccess is on; it is
            // rethrown as the app's own error.
            throw e.toRacketLeagues()
        }
        // Covers clients without expectSuccess, so a non-2xx body is never decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<AdminOverrideResultResponse>()
    }

    companion object

    /** Marker body meaning the request is sent without a body. */
    private object EmptyBody

}
