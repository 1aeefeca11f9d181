package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ResendVerificationRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(
    private val http: HttpClient
) {
    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    suspend fun resendVerification(
        body: ResendVerificationRequest
    ): MessageResponse {
        val response: HttpResponse = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is dropped so the path stays relative and is resolved against
                // the client's configured base URL.
                url("/api/auth.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action","resend_verification")
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

        // A ResponseException is thrown only when the client validates status codes, so non-2xx
        // responses that arrive normally are rejected here as well.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }

        return response.body()
    }

}
