package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.BoxStandingsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** Box standings. */
    suspend fun boxStandings(clubId: String, leagueId: String, boxId: String): BoxStandingsResponse =
        request { http.get("/api/boxes.php".trimStart('/')) { parameter("action", "standings"); parameter("club_id", clubId); parameter("league_id", leagueId); parameter("box_id", boxId) } }

    // Maps both non-2xx responses and client-thrown ResponseExceptions to RacketLeaguesApiException
    private suspend inline fun <reified T> request(block: () -> HttpResponse): T {
        // Other exceptions, such as network failures, pass through unchanged.
        val response = try {
            block()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // The client may return a non-2xx response without throwing, so the status is checked here
        // as well as caught above.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // Runs only after the status check, so error bodies are never parsed as T.
        return response.body<T>()
    }

}
