package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MyPairsResponse
import com.weltara.racketleagues.api.dto.PairsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** GET /api/pairs.php?action=list&club_id=..&league_id=.. */
    suspend fun listPairs(clubId: String, leagueId: String): PairsResponse {
        val response = try {
            http.get("/api/pairs.php") {
                parameter("action", "list")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses become API errors instead of being decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<PairsResponse>()
    }

    /** GET /api/pairs.php?action=mine&club_id=..&league_id=.. */
    suspend fun myPairs(clubId: String, leagueId: String): MyPairsResponse {
        val response = try {
            http.get("/api/pairs.php") {
                parameter("action", "mine")
                parameter("club_id", clubId)
                parameter("league_id", leagueId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses become API errors instead of being decoded.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MyPairsResponse>()
    }

}
