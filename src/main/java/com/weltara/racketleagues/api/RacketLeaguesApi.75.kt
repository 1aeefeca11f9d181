package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CountResponse
import com.weltara.racketleagues.api.dto.WithdrawRequest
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

    // Only the request itself is guarded; status and body errors propagate as they are.
    suspend fun withdraw(clubId: String, body: WithdrawRequest): CountResponse = (try {
        http.post {
            method = HttpMethod.Post
            // The leading slash is stripped so the path resolves relative to the base URL's path
            // instead of the host root.
            url("/api/matches.php".trimStart('/'))
            // Declaring JSON tells the body serializer how to encode the request object.
            contentType(ContentType.Application.Json)
            // action and club_id go in the query string, not the JSON body.
            parameter("action", "withdraw")
            parameter("club_id", clubId)
            setBody(body)
        }
    } catch (e: ResponseException) { throw e.toRacketLeagues() })
        .let { if (it.status.isSuccess()) it.body() else throw it.toRacketLeagues() }

}
