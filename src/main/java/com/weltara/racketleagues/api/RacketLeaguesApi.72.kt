package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CountResponse
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** Generate fixtures for a club. */
    suspend fun generateFixtures(clubId: String, body: GenerateFixturesRequest): CountResponse =
        post("/api/matches.php", "generate_fixtures", body, "club_id" to clubId)

    private object EmptyBody

    // --- Internal helpers -----------------------------------------------------------------

    // Posts a JSON body to the endpoint; query parameters with a null value are skipped.
    private suspend inline fun <reified Req, reified Res> post(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>,
    ): Res = try {
        // Leading slash is dropped so the path stays relative; an absolute path would discard any
        // path prefix of the client's base URL.
        val response = http.post(path.trimStart('/')) {
            contentType(ContentType.Application.Json)
            parameter("action", action)
            for ((key, value) in queryParams) {
                if (value != null) parameter(key, value)
            }
            // EmptyBody marks a call with no request body, so nothing is serialized.
            if (body !is EmptyBody) setBody(body)
        }
        // Non-2xx replies become the same error type whether or not the client throws on them.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        response.body<Res>()
    } catch (e: ResponseException) {
        // Client-thrown response errors are converted the same way.
        throw e.toRacketLeagues()
    }

}
