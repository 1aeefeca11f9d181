package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairRankingsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    // Fetches the pair rankings of a league from the ladder endpoint; request and
    // HTTP failures are turned into RacketLeaguesApiException.
    suspend fun pairRankings(clubId: String, leagueId: String): PairRankingsResponse {
        val params: Array<Pair<String, Any?>> = arrayOf("club_id" to clubId, "league_id" to leagueId)
        val response = try {
            // The leading slash is trimmed so the path stays relative to any base URL configured
            // on the client.
            http.get("/api/ladder.php".trimStart('/')) {
                parameter("action", "pair_rankings")
                for ((key, value) in params) {
                    // Null parameters are left out of the query entirely.
                    if (value != null) {
                        parameter(key, value)
                    }
                }
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        // A non-2xx reply only throws above when the client validates responses, so the status is
        // checked here as well.
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body()
    }

    companion object
}
