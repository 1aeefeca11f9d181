package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.MessageResponse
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    /** Approves a sport on a club.
     *  Returns the server's confirmation message on success; throws a [RacketLeaguesApiException]
     *  on a non-2xx response. */
    suspend fun approveSport(clubId: String, body: ApproveSportRequest): MessageResponse {
        val query = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response: HttpResponse = try {
            // The leading slash is dropped so the path stays relative and resolves against any
            // base URL the client sets.
            val path = "/api/clubs.php".trimStart('/')
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url(path)
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "approve_sport")
            for ((key, value) in query) {
                // Null values are left out of the query string, not sent empty.
                if (value != null) builder.parameter(key, value)
            }
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            builder.method = HttpMethod.Post
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            // Clients with expectSuccess enabled throw ResponseException on non-2xx responses; it
            // maps to the same exception type as the status check below.
            throw toRacketLeagues(e)
        }
        // Covers clients that return non-2xx responses without throwing.
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.call.bodyNullable(typeInfo<MessageResponse>()) as MessageResponse
    }

    /** A placeholder request type for endpoints that send no body; lets the request builder
     *  skip the body at runtime. Never actually sent. */
    private object EmptyBody

    companion object
}
