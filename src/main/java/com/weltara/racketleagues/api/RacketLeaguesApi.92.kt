package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MyRankResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {
    companion object

    /**
     * The current user's own ladder position for the given club, sport and season.
     */
    suspend fun myRank(clubId: String, sport: String, season: String): MyRankResponse {
        // Ktor throws ResponseException for error statuses when expectSuccess is enabled, and it
        // is converted here.
        val response = try {
            // Leading slash dropped so the path stays relative.
            http.get("/api/ladder.php".trimStart('/')) {
                parameter("action", "my_rank")
                parameter("club_id", clubId); parameter("sport", sport); parameter("season", season)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        // Catches non-2xx statuses that arrive without an exception, so both error paths raise the
        // same converted error.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MyRankResponse>()
    }

}
