package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairActionResponse
import com.weltara.racketleagues.api.dto.SetPairNameRequest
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

    companion object

    // Marker for requests that carry no body at all.
    private object EmptyBody

    /**
     * Sends action=set_name as a query parameter and decodes a successful reply as
     * PairActionResponse; failures are rethrown through toRacketLeagues.
     */
    suspend fun setPairName(clubId: String?, body: SetPairNameRequest?): PairActionResponse {
        // Only failures while executing the request are mapped from ResponseException.
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is stripped so the path is given as relative rather than
                // rooted.
                url("/api/pairs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "set_name")
                // A null clubId omits club_id entirely.
                clubId?.let { parameter("club_id", it) }
                setBody(body)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        // Non-2xx replies that did not throw are mapped here as well.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
