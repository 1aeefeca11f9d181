package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ProfileResponse
import com.weltara.racketleagues.api.dto.SetSkillLevelRequest
import com.weltara.racketleagues.api.dto.SetSkillLevelResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Typed wrapper around the Racket Leagues JSON API.
 */
class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** Marker for requests that carry no body. */
    private object EmptyBody

    suspend fun getProfile(): ProfileResponse = getJson("/api/profile.php", "get")

    /**
     * Sets the player's skill level.
     */
    suspend fun setSkillLevel(level: String?): SetSkillLevelResponse {
        val request = SetSkillLevelRequest(level)
        val response: HttpResponse = try {
            http.preparePost {
                url("/api/profile.php".trimStart(*charArrayOf()))
                contentType(ContentType.Application.Json)
                parameter("action", "set_skill_level")
                setBody(request)
                method = HttpMethod.Post
            }.execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body()
    }
}
