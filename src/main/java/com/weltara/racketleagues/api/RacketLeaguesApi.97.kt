package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ClearPlayerStatsRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Typed client for the league site's PHP endpoints.
 *
 * Every endpoint is a POST with a query-string `?action=<name>` and a JSON body;
 * this class maps path + action + DTO -> typed response.
 */
class RacketLeaguesApi(private val http: HttpClient) {

    /**
     * The club id also goes in the query string, and is left out when null.
     */
    suspend fun clearPlayerStats(body: ClearPlayerStatsRequest): ClearPlayerStatsResponse =
        request(ENDPOINT, "clear_player_stats", body, "club_id" to body.clubId)

    /** Marker body: when passed, the request is sent without a body. */
    private object EmptyBody

    /**
     * POST [body] as JSON to [path] with `?action=[action]` plus every non-null entry of
     * [queryParams], and return the typed response.
     */
    private suspend inline fun <reified Req, reified Res> request(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>
    ): Res {
        val response = try {
            // Strip the leading slash so the path resolves relative to a configured base URL
            // instead of replacing its path.
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    // Null values are left out of the query entirely rather than sent as the text
                    // "null".
                    if (value != null) parameter(key, value)
                }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // Non-2xx status raised by the client; map it to the API's own exception.
            throw e.toRacketLeagues()
        }
        // When the client does not raise on error statuses, check here too, so both routes throw
        // the same exception.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<Res>()
    }

    companion object {
        /** Path of the ladder endpoint; the action picks the operation. */
        private const val ENDPOINT = "/api/ladder.php"
    }
}
