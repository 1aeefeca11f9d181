package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.api.dto.MemberActionResponse
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo

class RacketLeaguesApi(private val http: HttpClient) {
    companion object

    // Marker for requests that carry no body.
    private object EmptyBody

    /**
     * Posts the `remove_member` action for [clubId] to the clubs endpoint and
     * decodes the reply. Transport and non-success responses are turned into
     * the API's own exception type.
     */
    suspend fun removeMember(
        clubId: String,
        request: MemberActionRequest,
    ): MemberActionResponse {
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                // Trimming the leading slash keeps the path relative, so it is appended to a base
                // URL set on the client instead of replacing that base's path.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_member")
                parameter("club_id", clubId)
                setBody(request)
            }
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // This catches non-success statuses when the client does not throw them itself.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // A null decoded body fails this cast rather than being returned as null.
        return response.call.bodyNullable(typeInfo<MemberActionResponse>()) as MemberActionResponse
    }
}
