package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.api.dto.AdjustPointsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(
    private val http: HttpClient,
) {
    /**
     * Adjust a club's current ladder point balance.
     */
    suspend fun adjustLadderPoints(body: AdjustPointsRequest): AdjustPointsResponse {
        val response = try {
            // Path is made relative so it resolves against the client's base URL.
            http.post("/api/ladder.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "adjust_points")
                parameter("club_id", body.clubId)
                setBody(body)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        // Needed as well as the catch: if the client doesn't throw on non-2xx statuses, failure
        // only shows up here, and both paths are mapped with toRacketLeagues().
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private object EmptyBody

    companion object
}
