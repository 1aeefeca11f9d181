package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DeleteLeagueRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** Marker for requests that carry no body. */
    private object EmptyBody

    // =========================================================================================
    // League CRUD
    // =========================================================================================

    /** POST /api/leagues.php?action=delete_league&club_id={id} — deletes a league. */
    suspend fun deleteLeague(clubId: String, body: DeleteLeagueRequest?): MessageResponse {
        val response: HttpResponse = try {
            HttpStatement(HttpRequestBuilder().apply {
                method = HttpMethod.Post
                // The leading slash is trimmed so the path stays relative.
                url("/api/leagues.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "delete_league")
                parameter("club_id", clubId)
                setBody(body)
                method = HttpMethod.Post
            }, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Covers clients that return non-2xx responses without throwing, so callers see one error
        // type either way.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // Only reached on a 2xx status.
        return response.body()
    }
}
