package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.OptOutRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.bodyNullable
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    private object EmptyBody

    /**
     * Opts a user out of a league.
     *
     * @param clubId The league's club ID, sent as the `club_id` query parameter.
     * @param body The opt-out request, sent as JSON.
     * @throws RacketLeaguesApiException when the request fails or the server answers with a
     *   non-success status.
     */
    suspend fun optOutLeague(clubId: String, body: OptOutRequest): MessageResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Stripping the leading slash keeps the path relative, so it is resolved against
                // the client's configured base URL.
                url("/api/leagues.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "opt_out")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            // Raised only when the client validates responses itself; it is rethrown as this API's
            // exception type.
            throw e.toRacketLeagues()
        }
        // Also checked here so non-success statuses fail the same way when the client does not
        // validate.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // A null body fails this cast instead of being returned.
        return response.call.bodyNullable(typeInfo<MessageResponse>()) as MessageResponse
    }
}
