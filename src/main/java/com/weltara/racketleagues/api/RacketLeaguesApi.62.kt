package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DeleteBoxRequest
import com.weltara.racketleagues.api.dto.MessageResponse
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

    // Marker for requests that are sent without a body.
    private object EmptyBody

    // --- Boxes ---

    suspend fun deleteBox(clubId: String, body: DeleteBoxRequest): MessageResponse {
        // Failures can arrive as a thrown ResponseException or as a non-2xx status, depending on
        // client setup; both become toRacketLeagues errors.
        val response = try {
            http.post("api/boxes.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "delete_box")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        // Checked before decoding, so an error body is never parsed as MessageResponse.
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        return response.body<MessageResponse>()
    }

    companion object
}
