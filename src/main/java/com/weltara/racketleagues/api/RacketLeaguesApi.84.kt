package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairActionResponse
import com.weltara.racketleagues.api.dto.WithdrawPairRequest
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
    // Posts a withdraw action for a club and returns the parsed pair response;
    // failed requests and non-success statuses are mapped to an API error.
    suspend fun withdrawPair(clubId: String, body: WithdrawPairRequest): PairActionResponse {
        val response = try {
            http.post("api/pairs.php") {
                // Content negotiation needs this JSON type to choose a serializer for the body.
                contentType(ContentType.Application.Json)
                parameter("action", "withdraw")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            // Ktor throws this when the client validates statuses itself; the check below covers
            // clients that return error responses instead.
            throw toRacketLeagues(e)
        }
        if (response.status.isSuccess()) {
            // Only success bodies are decoded as PairActionResponse.
            return response.body<PairActionResponse>()
        } else {
            throw toRacketLeagues(response)
        }
    }

    private object EmptyBody

    companion object
}
