package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.InvitesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    /** Invite codes for a club. */
    suspend fun listInvites(clubId: String): InvitesResponse =
        try {
            http.request {
                url("api/clubs.php")
                parameter("action", "invites")
                parameter("club_id", clubId)
                method = HttpMethod.Get
            }
        } catch (e: ResponseException) {
            // ResponseException arises only if the client validates status codes itself; it is
            // mapped the same way as the status check below.
            throw e.toRacketLeagues()
        }.let { response ->
            // Only the request itself is guarded; status and body errors propagate separately.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            // Decoded only after a 2xx status, so an error body is never parsed as
            // InvitesResponse.
            response.body<InvitesResponse>()
        }

    companion object
}
