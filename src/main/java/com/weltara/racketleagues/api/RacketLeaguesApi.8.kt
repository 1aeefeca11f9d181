package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ChangePasswordRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object {
        private const val AUTH = "/api/auth.php"
    }

    suspend fun changePassword(body: ChangePasswordRequest): MessageResponse = authPost(
        "change_password",
        body
    )

    /**
     * Reified types let setBody and body() serialize B and decode R without explicit type info.
     */
    private suspend inline fun <reified B, reified R : Any> authPost(
        action: String,
        body: B
    ): R = request(AUTH) {
        method = HttpMethod.Post
        contentType(ContentType.Application.Json)
        // Every auth call posts to the same path, so this query parameter is what tells them
        // apart.
        parameter("action", action)
        // EmptyBody skips setBody entirely, so actions that take no input send no JSON body.
        if (body !is EmptyBody) setBody(body)
    }

    // Only failures while sending are mapped from ResponseException; a non-success
    // status is mapped from the response itself.
    private suspend inline fun <reified R : Any> request(
        path: String,
        block: HttpRequestBuilder.() -> Unit
    ): R {
        val response = try {
            http.post {
                // Drops the leading slash, so "/api/auth.php" is passed as the relative path
                // "api/auth.php".
                url(path.trimStart('/'))
                this.block()
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    // Sentinel for "no request body"; a null body is still sent as a typed null.
    private object EmptyBody
}
