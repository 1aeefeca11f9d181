package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.NewRoundRequest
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
    /**
     * Insert a new round of Leagues at the club.
     */
    suspend fun newRound(clubId: String, body: NewRoundRequest): MessageResponse {
        // Ktor raises ResponseException only when the client checks status codes itself; it's
        // converted the same way as below.
        val response = try {
            http.post("api/leagues.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "new_round")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses land here when the client doesn't throw on them, so both paths go
        // through toRacketLeagues.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    companion object
}
