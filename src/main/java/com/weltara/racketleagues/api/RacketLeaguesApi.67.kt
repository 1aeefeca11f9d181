package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MatchesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** Matches for a player. */
    suspend fun matchesForPlayer(
        clubId: String,
        leagueId: String,
        playerId: String,
    ): MatchesResponse {
        val resp = try {
            // Leading slash is stripped so the path stays relative to the client's base URL.
            http.prepareGet("/api/matches.php".trimStart('/')) {
                parameter("action", "")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
                parameter("player_id", playerId)
            }.execute()
        } catch (e: ResponseException) {
            // Client-raised HTTP errors go through the same toRacketLeagues mapping as non-success
            // statuses below.
            throw e.toRacketLeagues()
        }
        // Non-success responses are thrown rather than parsed as MatchesResponse.
        return if (resp.status.isSuccess()) resp.body<MatchesResponse>() else throw resp.toRacketLeagues()
    }
}
