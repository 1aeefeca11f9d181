package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.LadderRankingsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    // Fetches the ladder rankings; limit and offset are only sent when given.
    suspend fun ladderRankings(
        clubId: String,
        sport: String,
        season: String,
        limit: Int?,
        offset: Int?,
    ): LadderRankingsResponse =
        callAndParse {
            http.get {
                // Dropping the leading slash keeps the path relative, so any base URL path set on
                // the client is kept rather than replaced.
                url("/api/ladder.php".trimStart('/'))
                parameter("action", "rankings")
                parameter("club_id", clubId)
                parameter("sport", sport)
                parameter("season", season)
                limit?.let { parameter("limit", it) }
                offset?.let { parameter("offset", it) }
            }
        }

    // Runs the request, maps transport and non-success responses to API exceptions,
    // and decodes the body otherwise.
    private suspend inline fun <reified T> callAndParse(block: () -> HttpResponse): T {
        val response: HttpResponse = try {
            block()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // Decoding failures are not mapped and propagate unchanged.
        return response.body<T>()
    }

    companion object
}
