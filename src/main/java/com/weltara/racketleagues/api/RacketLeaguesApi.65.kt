package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.RemovePlayerRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    suspend fun removePlayerFromBox(clubId: String, body: RemovePlayerRequest): MessageResponse {
        val response = try {
            http.post("api/boxes.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "remove_player")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            // Thrown when the client checks status codes itself; it goes through the same
            // toRacketLeagues conversion as the non-success branch below.
            throw e.toRacketLeagues()
        }
        // Covers clients that return non-2xx responses without throwing; only a success status is
        // decoded as MessageResponse.
        return if (response.status.isSuccess()) {
            response.body<MessageResponse>()
        } else {
            throw response.toRacketLeagues()
        }
    }

}
