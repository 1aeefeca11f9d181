package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AcceptPairRequest
import com.weltara.racketleagues.api.dto.PairActionResponse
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

    private object EmptyBody

    suspend fun acceptPair(clubId: String, body: AcceptPairRequest): PairActionResponse =
        http.safeCall("/api/pairs.php", HttpMethod.Post, listOf("action" to "accept", "club_id" to clubId), body)

    // Sends a JSON request; transport errors and non-success statuses are turned into API exceptions.
    private suspend inline fun <reified Req, reified Res> HttpClient.safeCall(
        path: String,
        method: HttpMethod,
        query: List<Pair<String, Any?>>,
        requestBody: Req,
    ): Res {
        val response = try {
            val b = HttpRequestBuilder()
            b.method = method
            // The leading slash is dropped so the path resolves relative to the client's base URL
            // path instead of replacing it.
            b.url(path.trimStart('/'))
            b.contentType(ContentType.Application.Json)
            // Null query values are omitted instead of being sent as empty parameters.
            query.forEach { (key, value) -> if (value != null) b.parameter(key, value) }
            // EmptyBody is a marker: passing it sends the request with no body.
            if (requestBody !is EmptyBody) b.setBody(requestBody)
            b.method = method
            HttpStatement(b, this).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Covers clients that return error statuses without throwing ResponseException.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
