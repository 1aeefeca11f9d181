package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.TransferOwnershipRequest
import com.weltara.racketleagues.api.dto.TransferOwnershipResponse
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

    // ── Clubs ──────────────────────────────────────────────────────────────

    /** Transfers club ownership. */
    suspend fun transferOwnership(
        clubId: String,
        request: TransferOwnershipRequest,
    ): TransferOwnershipResponse {
        // Errors arrive either as a thrown ResponseException or as a non-2xx response, depending
        // on how the client is configured; both paths convert them the same way.
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The path is resolved against the client's base URL.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                // The action and club id travel as query parameters; only the request object goes
                // in the JSON body.
                parameter("action", "transfer_ownership")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    companion object

    private object EmptyBody

}
