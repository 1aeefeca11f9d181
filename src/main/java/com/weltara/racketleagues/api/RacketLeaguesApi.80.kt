package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairInvitesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** GET /api/pairs.php?action=invites — pair invitations. */
    suspend fun pairInvites(clubId: String, leagueId: String): PairInvitesResponse {
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            // Path is resolved relative to the client's base URL
            builder.url("/api/pairs.php".trimStart('/'))
            builder.parameter("action", "invites")
            builder.parameter("club_id", clubId)
            builder.parameter("league_id", leagueId)
            builder.method = HttpMethod.Get
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            // A ResponseException from execute is converted here, but decoding errors from body()
            // below fall outside this try and propagate unchanged.
            throw e.toRacketLeagues()
        }
        // Non-2xx statuses reach this check when the client does not throw on them, and get the
        // same conversion.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
