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

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    /**
     * Removes a club's photo.
     */
    suspend fun removeClubPhoto(clubId: String): MessageResponse {
        val body = EmptyBody
        // An error status reaches toRacketLeagues either as a ResponseException, when the client
        // validates responses itself, or through the status check below.
        val response = try {
            http.post {
                method = HttpMethod.Post
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_photo")
                parameter("club_id", clubId)
                // No body is set for EmptyBody, so this request carries only its query parameters.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        // Decoded only after a success status.
        return response.body<MessageResponse>()
    }

}
