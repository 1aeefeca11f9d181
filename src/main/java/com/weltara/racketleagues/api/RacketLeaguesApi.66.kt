package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MatchesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(
    private val http: HttpClient,
) {
    companion object

    // Failed requests and non-success statuses both surface as RacketLeaguesApiException;
    // errors while reading the body are passed through unchanged.
    suspend fun matchesInBox(
        clubId: String? = null,
        leagueId: String? = null,
        boxId: String? = null,
    ): MatchesResponse {
        val response = try {
            http.get("api/matches.php") {
                parameter("action", "")
                // Null ids are left out of the query rather than sent empty, so only the given
                // filters apply; action is sent on every call.
                clubId?.let { parameter("club_id", it) }
                leagueId?.let { parameter("league_id", it) }
                boxId?.let { parameter("box_id", it) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Catches error statuses the client returns without throwing, so both failure paths raise
        // the same exception type.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

}
