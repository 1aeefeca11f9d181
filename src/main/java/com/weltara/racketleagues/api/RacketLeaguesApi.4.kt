package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.api.dto.RegisterResponse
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    private object EmptyBody

    // Posts the registration body as JSON to the auth endpoint; transport and non-success
    // responses are turned into RacketLeaguesApiException.
    suspend fun register(body: RegisterRequest): RegisterResponse {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // With the leading slash stripped, the path resolves against the client's base URL
                // path, not the host root.
                url("/api/auth.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter(PARAM_ACTION, ACTION_REGISTER)
                if ((body as Any) !is EmptyBody) {
                    setBody(body)
                }
            }
        } catch (e: ResponseException) {
            // When the client validates responses, a non-success status throws here, so it is
            // mapped to keep callers seeing one exception type.
            throw e.toRacketLeagues()
        }
        // Handles clients that return non-success responses instead of throwing.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }

    companion object {
        private const val PARAM_ACTION = "action"
        private const val ACTION_REGISTER = "register"
    }
}
