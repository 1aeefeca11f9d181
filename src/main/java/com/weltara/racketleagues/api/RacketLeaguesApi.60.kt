package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateBoxResponse
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.call.body
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    suspend fun createBox(clubId: String, body: CreateBoxRequest): CreateBoxResponse {
        val path = "/api/boxes.php"
        val action = "create_box"
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        // Only failures of the request itself are mapped here; non-2xx responses are mapped below.
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is dropped so the path is appended to any path in the client's
                // base URL rather than replacing it.
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    // Null query values are left out entirely instead of being sent as the text
                    // "null".
                    if (value != null) {
                        parameter(key, value)
                    }
                }
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        // The body is decoded only after a 2xx status, so error payloads never reach
        // CreateBoxResponse parsing.
        return response.body()
    }

    companion object

    private object EmptyBody
}
