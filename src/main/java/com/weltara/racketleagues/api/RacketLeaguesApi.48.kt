package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MyLeaguesResponse
import com.weltara.racketleagues.api.dto.OptInsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

/**
 * Calls the Racket Leagues API and maps failed requests and error responses to RacketLeaguesApiException.
 */
class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // ---- Read-only endpoints --------------------------------------------------------------

    suspend fun myLeagues(clubId: String): MyLeaguesResponse {
        // Only the request itself is guarded; status and body handling happen outside the try.
        val r = try {
            http.get("/api/leagues.php") {
                parameter("action", "my_leagues")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body<MyLeaguesResponse>()
    }

    suspend fun leagueOptIns(clubId: String, leagueId: String): OptInsResponse {
        val r = try {
            http.get("/api/leagues.php") {
                parameter("action", "")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!r.status.isSuccess()) throw r.toRacketLeagues()
        return r.body<OptInsResponse>()
    }

}
