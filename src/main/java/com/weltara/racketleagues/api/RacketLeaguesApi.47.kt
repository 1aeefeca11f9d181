package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeaguesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** `GET /api/leagues.php?action=list` — a club's leagues for one sport. */
    suspend fun listLeagues(clubId: String, sport: String): LeaguesResponse {
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "sport" to sport)
        val response: HttpResponse = try {
            http.prepareGet {
                url("/api/leagues.php")
                parameter("action", "list")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** `GET /api/leagues.php?action=get` — one league. */
    suspend fun getLeague(clubId: String, leagueId: String): League {
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "" to leagueId)
        val response: HttpResponse = try {
            http.prepareGet {
                url("/api/leagues.php")
                parameter("action", "get")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
