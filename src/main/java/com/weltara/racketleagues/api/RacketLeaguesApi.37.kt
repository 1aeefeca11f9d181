package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.api.dto.SetSponsorResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for calls that send no request body.
    private object EmptyBody

    /** Sets the club's sponsor — `POST api/clubs.php?action=set_sponsor&club_id={clubId}`. */
    suspend fun setSponsor(clubId: String, request: SetSponsorRequest): SetSponsorResponse {
        val response = try {
            // The path is resolved relative to the client's base URL.
            http.post("/api/clubs.php".trimStart('/')) {
                // The JSON content type lets the body serializer encode the request.
                contentType(ContentType.Application.Json)
                parameter("action", "set_sponsor")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            // A non-2xx status reaches here as a ResponseException when the client validates
            // responses, and is rethrown as this API's own error type.
            throw e.toRacketLeagues()
        }
        // Clients that don't validate responses return non-2xx statuses normally, so they're
        // checked here too.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<SetSponsorResponse>()
    }
}
