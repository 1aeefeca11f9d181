package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.BoxPairStandingsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {
    companion object

    suspend fun boxPairStandings(
        clubId: String, leagueId: String, boxId: String,
    ): BoxPairStandingsResponse = getAction<BoxPairStandingsResponse>(
        "/api/boxes.php",
        action = "pair_standings",
        "club_id" to clubId, "league_id" to leagueId, "box_id" to boxId,
    )

    // GETs an action endpoint, leaving out null parameters; client and HTTP errors
    // are turned into RacketLeaguesApiException.
    private suspend inline fun <reified T> getAction(
        path: String,
        action: String,
        vararg params: Pair<String, String?>,
    ): T {
        val response = try {
            // Trimming the leading slash keeps the path relative, so a base URL path set on the
            // client is kept rather than replaced.
            http.get(path.trimStart('/')) {
                parameter("action", action)
                params.forEach { (k, v) -> if (v != null) parameter(k, v) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // ResponseException is thrown only when the client has expectSuccess enabled, so non-2xx
        // statuses are checked here as well.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
