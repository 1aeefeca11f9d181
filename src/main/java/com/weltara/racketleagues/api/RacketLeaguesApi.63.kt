package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesResponse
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

    companion object

    private object EmptyBody

    // Transport failures and non-success statuses are both turned into RacketLeaguesApiException.
    suspend fun generateBoxes(
        clubId: String,
        body: GenerateBoxesRequest,
    ): GenerateBoxesResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // With no leading slash the path stays relative, so a base URL set on the client
                // keeps its own path prefix.
                url("/api/boxes.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "generate_boxes")
                parameter("club_id", clubId)
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // ResponseException comes from clients that validate status codes; the check below
            // covers clients that don't.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // Parsed only after the status check, so error payloads are never read as a response.
        return response.body<GenerateBoxesResponse>()
    }
}
