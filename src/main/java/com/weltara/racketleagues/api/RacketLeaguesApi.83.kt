package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.DeclinePairRequest
import com.weltara.racketleagues.api.dto.PairActionResponse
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** Marker body: when passed, the request is sent without a body. */
    private object EmptyBody

    /** Declines the pair for the given club. */
    suspend fun declinePair(
        clubId: String,
        body: DeclinePairRequest,
    ): PairActionResponse =
        postJson("/api/pairs.php", "decline", body, "club_id" to clubId)

    /**
     * POSTs [body] as JSON with the given `action` and non-null query parameters,
     * then decodes the reply; failures become RacketLeaguesApiException.
     */
    private suspend inline fun <reified B, reified Res> postJson(
        path: String,
        action: String,
        body: B,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            http.post {
                method = HttpMethod.Post
                // Leading slashes are stripped so the path is resolved relative to any base URL
                // set on the client rather than replacing its path.
                url(path.trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", action)
                for ((key, value) in queryParams) {
                    // Null values are left out, so absent optional parameters never reach the
                    // query string.
                    if (value != null) parameter(key, value)
                }
                // EmptyBody means no body is sent.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Checked here as well because ResponseException is only raised when the client validates
        // statuses itself.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
