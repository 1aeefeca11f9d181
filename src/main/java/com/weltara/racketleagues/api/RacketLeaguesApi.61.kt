package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.EditBoxRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    suspend fun editBox(
        clubId: String,
        body: EditBoxRequest,
    ): MessageResponse = post("api/boxes.php", mapOf("action" to "edit_box", "club_id" to clubId), body)

    /** Send a POST request and deserialize the JSON into [T]. */
    private suspend inline fun <reified B, reified T : Any> post(
        path: String,
        query: Map<String, String?> = emptyMap(),
        body: B,
    ): T =
        try {
            http.post(path) {
                contentType(ContentType.Application.Json)
                // Null values are left out of the query.
                query.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
                // Identity check against the sentinel: a null body is still sent as JSON null;
                // only EmptyBody skips setBody.
                if (body !== EmptyBody) setBody(body)
            }.also {
                // A non-success status throws here, so an error response is never deserialized as
                // T.
                if (!it.status.isSuccess()) throw it.toRacketLeagues()
            }.body()
        } catch (e: ResponseException) {
            // Client-raised ResponseException goes through the same toRacketLeagues mapping.
            throw e.toRacketLeagues()
        }

    /** Sentinel: "no body" (a null [body] is a real JSON null body). */
    private object EmptyBody

    companion object
}
