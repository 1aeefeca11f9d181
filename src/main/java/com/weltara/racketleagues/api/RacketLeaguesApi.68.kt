package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.api.dto.SubmitResultResponse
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

    // Posts a match result for the given club and decodes the server's reply.
    suspend fun submitResult(clubId: String, body: SubmitResultRequest): SubmitResultResponse {
        // Ktor throws ResponseException for non-2xx replies only when expectSuccess is enabled, so
        // both failure paths are mapped through toRacketLeagues.
        val r = try {
            http.post("api/matches.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "submit_result")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // This covers clients with expectSuccess off, so a non-2xx reply never reaches body
        // decoding.
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body()
    }

}
