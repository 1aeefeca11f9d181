package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DisputeResultRequest
import com.weltara.racketleagues.api.dto.MessageResponse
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

    private object EmptyBody

    // ---- Matches --------------------------------------------------------------

    suspend fun disputeResult(clubId: String, body: DisputeResultRequest): MessageResponse {
        // Ktor throws ResponseException for error statuses only when the client has expectSuccess
        // on; that case is converted with toRacketLeagues here.
        val response = try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "dispute_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Without expectSuccess, non-2xx responses arrive here instead of throwing, so both paths
        // end in the same conversion.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }
}
