package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairChangeActionResponse
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    suspend fun respondPairChangeNew(clubId: String, body: RespondPairChangeNewRequest): PairChangeActionResponse {
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is dropped so the path stays relative.
                url("/api/pair_changes.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "respond_new")
                for ((key, value) in queryParams) {
                    // Null query values are left out rather than sent.
                    if (value != null) parameter(key, value)
                }
                // EmptyBody marks a request sent without a body
                if ((body as Any) !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // Client-thrown status errors are mapped to the same error type as the status check
            // below.
            throw e.toRacketLeagues()
        }
        // This covers clients that return non-2xx responses instead of throwing them.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private object EmptyBody

    companion object
}
