package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.api.dto.InviteMemberResponse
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

    suspend fun inviteMember(clubId: String, request: InviteMemberRequest): InviteMemberResponse {
        val response = try {
            http.post {
                // The leading slash is stripped so the path stays relative.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                // The action and club_id travel as query parameters alongside the JSON body.
                parameter("action", "invite_member")
                parameter("club_id", clubId)
                setBody(request)
                method = HttpMethod.Post
            }
        } catch (e: ResponseException) {
            // Client-side HTTP errors are reported as API exceptions
            throw e.toRacketLeagues()
        }
        // Non-success statuses that the client did not throw for still surface as API exceptions,
        // so callers only get a body from a successful response.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private object EmptyBody

    companion object
}
