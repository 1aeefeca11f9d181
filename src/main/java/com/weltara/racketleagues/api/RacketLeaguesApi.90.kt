package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CancelPairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangeActionResponse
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

    /** Marker for requests that are sent without a body. */
    private object EmptyBody

    /** POST `/api/pair_changes.php?action=cancel&club_id=` — cancels a pair change. */
    suspend fun cancelPairChange(clubId: String, body: CancelPairChangeRequest): PairChangeActionResponse = try {
        // The request path is sent without its leading slash.
        val response = http.post("/api/pair_changes.php".trimStart('/')) {
            contentType(ContentType.Application.Json)
            // The action and club go in the query string, not in the JSON body.
            parameter("action", "cancel")
            parameter("club_id", clubId)
            setBody(body)
        }
        // A failure status is thrown here instead of being decoded as a PairChangeActionResponse.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        response.body<PairChangeActionResponse>()
    } catch (e: ResponseException) {
        // Errors the client raises itself are converted too, so callers see failures only through
        // toRacketLeagues.
        throw e.toRacketLeagues()
    }
}
