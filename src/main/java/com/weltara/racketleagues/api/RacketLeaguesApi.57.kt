package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.BoxesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(
    private val http: HttpClient,
) {

    suspend fun listBoxes(clubId: String, leagueId: String): BoxesResponse {
        val params = arrayOf<Pair<String, Any?>>("club_id" to clubId, "league_id" to leagueId)
        val response = try {
            // Stripping the leading slash keeps the path relative, so it resolves under the
            // client's base URL path.
            http.prepareGet("/api/boxes.php".trimStart('/')) {
                parameter("action", "list")
                // Parameters without a value are left out of the query.
                for ((name, value) in params) {
                    if (value != null) parameter(name, value)
                }
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Clients that don't validate responses return error statuses instead of throwing; these
        // are converted like the caught exception.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<BoxesResponse>()
    }

    companion object
}
