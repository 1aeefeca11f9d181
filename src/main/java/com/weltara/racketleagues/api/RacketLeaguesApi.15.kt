package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.SubmitFeedbackRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.bodyNullable
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    private object EmptyBody

    companion object

    /** Posts a feedback request and returns the server's message response. */
    suspend fun submitFeedback(body: SubmitFeedbackRequest): MessageResponse {
        val response =
            try {
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                // The leading slash is stripped so the path stays relative rather than absolute
                // when resolved against the client's base URL.
                builder.url("/api/feedback.php".trimStart('/'))
                builder.contentType(
                    ContentType.Application.Json
                )
                builder.parameter("action", "submit")
                builder.setBody(body)
                HttpStatement(builder, http).execute()
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // A null body fails the non-null cast and throws instead of returning null.
        return response.call.bodyNullable(TypeInfo(MessageResponse::class, typeOf<MessageResponse>())) as MessageResponse
    }
}
