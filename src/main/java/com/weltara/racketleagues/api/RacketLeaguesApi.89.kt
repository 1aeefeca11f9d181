package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairChangeActionResponse
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

public class RacketLeaguesApi(private val http: HttpClient) {
    /** Posts a response to the club's current pair change and returns the parsed answer. */
    public suspend fun respondPairChangeCurrent(clubId: String, body: RespondPairChangeCurrentRequest): PairChangeActionResponse {
        val response = try {
            http.post {
                this.method = HttpMethod.Post
                // Dropping the leading slash keeps the path relative, so a base URL set on the
                // client keeps its own path prefix.
                url("/api/pair_changes.php".trimStart('/'))
                this.contentType(ContentType.Application.Json)
                // The action and club go in the query string; only the request object is sent as
                // JSON.
                this.parameter("action", "respond_current")
                this.parameter("club_id", clubId)
                this.setBody(body)
            }
        } catch (e: ResponseException) {
            // Covers clients that throw on error statuses; line 33 covers clients that return
            // them, so both map to the same error.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private object EmptyBody

    public companion object
}
