package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.SetIconRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    suspend fun setProfileIcon(body: SetIconRequest): MessageResponse {
        val response = try {
            // Stripping the leading slash keeps the path relative, so it resolves under the
            // client's base URL path.
            http.post("/api/profile_picture.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "set_icon"); setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // This covers clients that return error statuses instead of throwing, so both routes raise
        // the same mapped error.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private object EmptyBody

    companion object
}
