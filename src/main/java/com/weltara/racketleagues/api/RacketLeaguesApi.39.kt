package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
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
    // Marker for requests without a body: postAction skips setBody when it is passed.
    private object EmptyBody

    companion object

    // ===================================================================
    //  Club - sponsor logo
    // ===================================================================

    /** Remove a club's sponsor logo. */
    suspend fun removeSponsorLogo(clubId: String): MessageResponse =
        postAction("/api/clubs.php", "remove_sponsor_logo", EmptyBody, "club_id" to clubId)

    /** POST with an ?action query param plus the given query params; null values are skipped. */
    private suspend inline fun <reified Body, reified Res> postAction(
        path: String,
        action: String,
        body: Body,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Strips the leading slash so the path stays relative, e.g. "/api/clubs.php"
                // becomes "api/clubs.php".
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // Without this check the EmptyBody marker object itself would be sent as the JSON
                // body.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // A client configured to throw on error statuses ends here, so both error paths go
            // through toRacketLeagues.
            throw e.toRacketLeagues()
        }
        // Reached when the client returns error statuses instead of throwing.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
