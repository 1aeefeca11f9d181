package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DisableSportRequest
import com.weltara.racketleagues.api.dto.DisableSportResponse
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


    suspend fun disableClubSport(
        clubId: String,
        request: DisableSportRequest,
    ): DisableSportResponse {
        // Transport-level failures are mapped to API exceptions; non-2xx responses are mapped below.
        val res = try {
            http.post {
                method = HttpMethod.Post
                // Stripping the leading slash leaves a relative path, resolved against the
                // client's base URL.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                // Action and club id go in the query string; only the request is the JSON body.
                parameter("action", "disable_sport")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

        // Without expectSuccess, Ktor returns non-2xx responses instead of throwing, so the status
        // is also checked here.
        if (!res.status.isSuccess()) throw res.toRacketLeagues()
        return res.body()
    }

    companion object
    private object EmptyBody
}
