package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient
) {
    companion object {
        private const val ENDPOINT_CLUBS = "/api/clubs.php"
    }

    // Marker for requests that send no body.
    private object EmptyBody

    suspend fun removeSponsor(clubId: String): MessageResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Leading slash dropped so the path resolves against the client's base URL instead
                // of replacing its path.
                url(ENDPOINT_CLUBS.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_sponsor")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            // Thrown only when the client validates responses itself; mapped so callers see one
            // error type.
            throw e.toRacketLeagues()
        }
        // Without client-side validation, error statuses return normally and are checked here.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
