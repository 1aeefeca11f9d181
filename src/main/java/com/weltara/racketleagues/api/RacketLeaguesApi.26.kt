package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.api.dto.MemberActionResponse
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

    /**
     * Sends the request as JSON and decodes a successful reply into MemberActionResponse.
     */
    suspend fun unarchiveMember(clubId: String, request: MemberActionRequest): MemberActionResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is removed so the path stays relative to the client's
                // configured base URL.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "unarchive_member")
                parameter("club_id", clubId)
                // EmptyBody stands for a request that is sent without a body
                if ((request as Any) !is EmptyBody) setBody(request)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        // Covers clients that return non-2xx responses instead of throwing, so both failure paths
        // surface the same mapped error.
        if (!response.status.isSuccess()) throw toRacketLeagues(response)
        return response.body()
    }

    private object EmptyBody

    companion object
}
