package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.InvitePairResponse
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

class RacketLeaguesApi internal constructor(private val http: HttpClient) {

    companion object

    private object EmptyBody

    // Pairs -------------------------------------------------------------------------------------

    // Posts an invite for a club and returns the decoded response; failures are turned into
    // the API's own exception.
    suspend fun invitePair(clubId: String, body: InvitePairRequest): InvitePairResponse {
        // ResponseException arises only when the client validates statuses itself. The status
        // check below covers non-2xx responses otherwise, so both client configurations fail the
        // same way.
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is stripped so the path resolves relative to the client's base
                // URL path instead of replacing it.
                url("/api/pairs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "invite")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // Decoding is reached only after a 2xx status.
        return response.body()
    }

}
