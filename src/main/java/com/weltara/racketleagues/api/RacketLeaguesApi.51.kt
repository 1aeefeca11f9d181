package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.CreateLeagueResponse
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

    private object EmptyBody

    /**
     * Create a league in a club.
     *
     * @param clubId Club id (query)
     */
    suspend fun createLeague(clubId: String, body: CreateLeagueRequest): CreateLeagueResponse {
        val response = try {
            http.post("api/leagues.php") {
                parameter("action", "create_league")
                // Query parameter(s)
                parameter("club_id", clubId)
                // JSON body
                setBody(body)
                contentType(ContentType.Application.Json)
            }
        } catch (e: ResponseException) {
            // Ktor throws ResponseException on error statuses only when the client validates
            // responses, so both this path and the status check below turn errors into the API's
            // own exception.
            throw e.toRacketLeagues()
        }
        // Non-2xx responses are mapped to the API's own exception
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // The body is decoded only after a 2xx status, so error payloads never reach
        // CreateLeagueResponse parsing.
        return response.body<CreateLeagueResponse>()
    }
}
