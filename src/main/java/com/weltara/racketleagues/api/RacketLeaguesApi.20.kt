package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ApproveMemberRequest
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
    /**
     * Approves a club member by posting the request to the clubs endpoint.
     * Transport and non-success responses are turned into API exceptions.
     */
    suspend fun approveMember(clubId: String, body: ApproveMemberRequest): MessageResponse {
        val response = try {
            // The leading slash is stripped so the path stays relative and keeps any path prefix
            // of the client's base URL.
            http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "approve_member")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Needed too: without response validation on the client, non-2xx responses arrive here
        // instead of throwing.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // Only success responses are decoded as MessageResponse.
        return response.body()
    }

    companion object

    private object EmptyBody
}
