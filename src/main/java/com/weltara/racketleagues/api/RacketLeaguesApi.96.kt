package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DeleteAdjustmentRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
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

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** Marker for requests that carry no body. */
    private object EmptyBody

    /** Removes a ladder adjustment. */
    suspend fun deleteLadderAdjustment(body: DeleteAdjustmentRequest): MessageResponse {
        // The club id is sent in the query string as well as in the JSON body; a null id is left
        // out.
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to body.clubId)
        val response = try {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            // The leading slash is stripped so the path stays relative to any base URL configured
            // on the client.
            builder.url("/api/ladder.php".trimStart('/'))
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "delete_adjustment")
            for ((key, value) in queryParams) {
                // Absent optional parameters are left out of the query
                if (value != null) {
                    builder.parameter(key, value)
                }
            }
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            builder.method = HttpMethod.Post
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw toRacketLeagues(e)
        }
        // This covers clients that return non-2xx responses instead of throwing, so both paths
        // raise the same error type.
        if (!response.status.isSuccess()) {
            throw toRacketLeagues(response)
        }
        return response.body<MessageResponse>()
    }
}
