package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateClubResponse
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    /**
     * POST /api/clubs.php?action=create
     */
    suspend fun createClub(body: CreateClubRequest): CreateClubResponse =
        post("/api/clubs.php", "create", body)

    // Sends a JSON POST for the given action and decodes the reply as [R]; failures become
    // RacketLeaguesApiException.
    private suspend inline fun <reified B : Any, reified R : Any> post(
        path: String,
        action: String,
        body: B,
    ): R {
        val response: HttpResponse = try {
            http.post {
                method = HttpMethod.Post
                // Leading slashes are stripped so the path stays relative to any base URL the
                // client sets instead of replacing its path.
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Covers clients that return non-2xx replies rather than throwing, so both paths surface
        // as RacketLeaguesApiException.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /**
     * Passing this as the body sends the request with no body.
     */
    private object EmptyBody

    companion object
}
