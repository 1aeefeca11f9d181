package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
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
    /**
     * The HTTP client every call is sent through.
     */
    private val http: HttpClient,
) {

    companion object

    // Marker for calls that send no request body.
    private object EmptyBody

    /**
     * Update one club's branding (the `update_branding` action).
     *
     * `POST /api/clubs.php` with a JSON body and the `club_id` query parameter; a successful
     * response is one [MessageResponse]. A [ResponseException] or a non-2xx response surfaces
     * as a [RacketLeaguesApiException].
     */
    suspend fun updateBranding(
        clubId: String,
        request: UpdateBrandingRequest,
    ): MessageResponse {
        val path = "/api/clubs.php"
        val action = "update_branding"
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Dropping the leading slash keeps the path relative, so it resolves against the
                // client's base URL instead of replacing that URL's path.
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                // The operation is chosen by this query parameter, sent alongside club_id.
                parameter("action", action)
                for ((key, value) in queryParams) {
                    // Null query values are left out rather than sent as empty parameters.
                    if (value != null) {
                        parameter(key, value)
                    }
                }
                if ((request as Any) !is EmptyBody) {
                    setBody(request)
                }
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        // Needed besides the catch: a client that does not throw on error statuses returns the
        // response, mapped here to the same exception.
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body<MessageResponse>()
    }
}
