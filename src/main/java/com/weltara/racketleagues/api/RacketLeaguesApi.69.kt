package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.api.dto.ConfirmResultResponse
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

// Wraps the HTTP calls to the league server.
class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** Marker for requests that send no body. */
    private object EmptyBody

    /**
     * POSTs [body] as JSON to `/api/matches.php?action=confirm_result`, adding `club_id` when
     * [clubId] is set, and decodes the reply. Failures are rethrown as RacketLeaguesApiException.
     */
    suspend fun confirmResult(
        clubId: String?,
        body: ConfirmResultRequest,
    ): ConfirmResultResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Dropping the leading slash keeps the path relative, so it resolves against any
                // base URL path rather than the host root.
                url("/api/matches.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "confirm_result")
                // A null clubId sends no club_id parameter.
                clubId?.let { parameter("club_id", it) }
                if ((body as Any) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // ResponseException comes only from clients that validate status codes; the check
            // below covers clients that don't, so both raise the same exception type.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
