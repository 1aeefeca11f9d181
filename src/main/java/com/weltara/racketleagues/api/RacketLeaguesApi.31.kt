package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.RevokeInviteRequest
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

/**
 * Typed client for the racket-leagues PHP endpoints.
 *
 * Failures raise [RacketLeaguesApiException].
 */
class RacketLeaguesApi internal constructor(
    private val http: HttpClient,
) {
    /** Marks a call that sends no request body. */
    private object EmptyBody

    companion object

    /** Revokes an invite of the club [clubId] and returns the server's message. */
    suspend fun revokeInvite(
        clubId: String,
        request: RevokeInviteRequest,
    ): MessageResponse = postJson("/api/clubs.php", "revoke_invite", request, "club_id" to clubId)

    /**
     * POSTs [body] as JSON to [path] with `action` and the non-null [queryParams] in the query
     * string, and decodes the reply. Client errors and non-2xx replies are mapped to
     * [RacketLeaguesApiException].
     */
    private suspend inline fun <reified Req, reified Res> postJson(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response =
            try {
                http.post {
                    method = HttpMethod.Post
                    // Leading slashes are dropped so the path resolves relative to any base URL
                    // the client applies, rather than from the host root.
                    url(path.trimStart('/'))
                    contentType(ContentType.Application.Json)
                    parameter("action", action)
                    for ((key, value) in queryParams) {
                        // Null values are left out of the query string instead of being sent as
                        // text.
                        if (value != null) parameter(key, value)
                    }
                    // The EmptyBody marker skips serialization, so such calls send no body.
                    if (body !is EmptyBody) setBody(body)
                }
            } catch (e: ResponseException) {
                // Thrown when the client itself validates status codes; the check below covers
                // clients that don't.
                throw e.toRacketLeagues()
            }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
