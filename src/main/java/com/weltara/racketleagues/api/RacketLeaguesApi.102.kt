package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi private constructor(private val http: HttpClient) {
    companion object

    // Marker for requests that carry no body.
    private object EmptyBody

    /** POST /api/profile_picture.php?action=reject&club_id=X with the moderation request as JSON body. */
    suspend fun rejectProfilePhoto(clubId: String, body: ProfilePictureModerationRequest): MessageResponse {
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is dropped so the path stays relative, like the one in
                // downloadWelcomePack.
                url("/api/profile_picture.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "reject")
                for ((name, value) in queryParams) {
                    // Null query values are left out instead of being sent as empty parameters.
                    if (value != null) parameter(name, value)
                }
                // Widening to Any? lets the EmptyBody check compile against a non-nullable request
                // type.
                if ((body as Any?) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Error statuses that did not throw are mapped here too, so both failure paths go through
        // toRacketLeagues.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<MessageResponse>()
    }

    suspend fun downloadWelcomePack(clubId: String): ByteArray {
        val response = try {
            http.get("api/welcome_pack.php") {
                parameter("club_id", clubId)
                parameter("mode", "attachment")
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // The whole file is read into memory.
        return response.body<ByteArray>()
    }
}
