package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AssignPlayerRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    // Marks a request that is sent without a body.
    private object EmptyBody

    suspend fun assignPlayerToBox(clubId: String, body: AssignPlayerRequest): MessageResponse =
        executeJson(method = HttpMethod.Post, path = "api/boxes.php", query = mapOf("action" to "assign_player", "club_id" to clubId), body = body)

    // ── Core ──────────────────────────────────────────────────────────────

    private suspend inline fun <reified T, reified B> executeJson(
        method: HttpMethod,
        path: String,
        query: Map<String, String?> = emptyMap(),
        body: B,
    ): T {
        val response: HttpResponse = try {
            http.request {
                // A leading slash would make the path absolute, so it is stripped to keep it
                // relative to the client's base URL.
                url(path.trimStart('/'))
                this.method = method
                contentType(ContentType.Application.Json)
                // Null values drop the parameter entirely rather than sending an empty one.
                query.forEach { (k, v) -> v?.let { parameter(k, it) } }
                // The EmptyBody marker is never serialized; the request then goes out with no
                // body.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Also covers non-success statuses that did not raise ResponseException, so both paths end
        // in the same error type.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<T>()
    }

}
