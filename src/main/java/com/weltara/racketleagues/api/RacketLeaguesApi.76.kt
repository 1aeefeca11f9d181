package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ProposeMatchRequest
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    suspend fun proposeMatchTime(clubId: String, body: ProposeMatchRequest): MessageResponse {
        val response: HttpResponse = try {
            // Trimming the slash keeps the path relative, so it resolves under any base path set
            // on the client instead of replacing it.
            http.post("/api/matches.php".trimStart('/')) {
                parameter("action", "propose")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }
}
