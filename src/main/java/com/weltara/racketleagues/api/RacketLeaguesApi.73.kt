package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreateMatchResponse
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

    companion object

    /**
     * Create a new match.
     */
    suspend fun createMatch(clubId: String, body: CreateMatchRequest): CreateMatchResponse {
        return try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "create_match")
                parameter("club_id", clubId)
                setBody(body)
            }.let {
                // Catches non-2xx replies when the client does not validate status itself.
                if (it.status.isSuccess()) it.body()
                else throw it.toRacketLeagues()
            }
        } catch (e: ResponseException) {
            // Clients that validate status throw ResponseException on non-2xx replies, so both
            // failure paths raise the same converted error.
            throw e.toRacketLeagues()
        }
    }
}
