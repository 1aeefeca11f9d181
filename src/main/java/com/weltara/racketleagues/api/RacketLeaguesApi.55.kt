package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AdminOptOutRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

// This file shows part of the class RacketLeaguesApi: the admin opt-out call that posts
// a request to the leagues endpoint and returns the message response or a mapped error.
// Members used here, declared in other parts of the class:
//   private suspend fun <T> getJson(path: String, action: String, vararg queryParams: Pair<String, Any?>): T
//   private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException
//   private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException
class RacketLeaguesApi(private val http: HttpClient) {

    companion object {
        private const val LEAGUES_PATH = "/api/leagues.php"
    }

    suspend fun adminOptOut(clubId: String, body: AdminOptOutRequest): MessageResponse =
        postJson(action = "admin_opt_out", queryParams = *arrayOf("club_id" to clubId), body = body)

    /**
     * POST with a JSON body. Pass [EmptyBody] to send no body; params with null values
     * are omitted and the Content-Type header is always set.
     */
    private suspend inline fun <reified T : Any, reified B> postJson(
        action: String,
        vararg queryParams: Pair<String, Any?>,
        body: B,
    ): T {
        val response = try {
            // Stripping the leading slash keeps the path relative, so it resolves against any base
            // URL set on the client instead of replacing its path.
            http.preparePost(LEAGUES_PATH.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                queryParams.forEach { (key, value) -> if (value != null) parameter(key, value) }
                // EmptyBody is never serialized; any other value, including null, goes through
                // setBody with its reified type.
                if (body !is EmptyBody) setBody(body)
            }.execute()
        } catch (e: ResponseException) {
            // Thrown only when the client validates responses itself; both failure routes end in
            // RacketLeaguesApiException.
            throw e.toRacketLeagues()
        }
        // Covers clients that do not throw on non-2xx statuses.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Marker for a POST that is sent without a request body. */
    private object EmptyBody
}
