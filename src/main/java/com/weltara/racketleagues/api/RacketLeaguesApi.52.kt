package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    // --- Leagues ---

    suspend fun editLeague(clubId: String, body: EditLeagueRequest): MessageResponse {
        val response: HttpResponse = try {
            http.post("api/leagues.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "edit_league")
                parameter("club_id", clubId)
                // Casting to Any? lets this type check compile; the marker means no body is sent.
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // Thrown response errors get the same conversion as the status check below.
            throw e.toRacketLeagues()
        }
        // Catches non-2xx responses the client returned without throwing, before the body is read.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
