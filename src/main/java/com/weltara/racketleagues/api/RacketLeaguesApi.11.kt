package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    private object EmptyBody

    /** auth.php?action=forgot_password */
    suspend fun forgotPassword(body: ForgotPasswordRequest): MessageResponse {
        val resp: HttpResponse = try {
            http.post("api/auth.php") {
                parameter("action", "forgot_password")
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        } catch (e: ResponseException) {
            // Clients that throw on error statuses land here, and the failure is rethrown through
            // toRacketLeagues.
            throw e.toRacketLeagues()
        }
        // Clients that return error statuses are converted the same way; only 2xx bodies are
        // decoded as MessageResponse.
        return if (resp.status.isSuccess()) resp.body<MessageResponse>() else throw resp.toRacketLeagues()
    }
}
