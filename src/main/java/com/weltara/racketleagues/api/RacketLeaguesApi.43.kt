package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.RegenerateJoinCodeResponse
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
    // Marker for requests that send no body.
    private object EmptyBody

    suspend fun regenerateJoinCode(clubId: String): RegenerateJoinCodeResponse {
        val path = "/api/clubs.php"
        val action = "regenerate_join_code"
        val body = EmptyBody
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            // The leading slash is dropped so the path stays relative to any base URL the client
            // is configured with.
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    // Null values are left out instead of sent as empty parameters.
                    if (value != null) parameter(key, value)
                }
                // An empty body is sent without content.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Covers error statuses when the client does not raise ResponseException itself.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    companion object
}
