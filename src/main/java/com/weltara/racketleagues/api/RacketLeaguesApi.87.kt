package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangeActionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    private object EmptyBody

    suspend fun createPairChange(clubId: String, body: CreatePairChangeRequest): PairChangeActionResponse {
        // Ktor throws ResponseException for non-2xx statuses only when the client validates
        // responses; catching it here and checking the status in bodyOrThrow covers both client
        // setups.
        val response = try {
            // Leading slash dropped so the path stays relative.
            http.post("/api/pair_changes.php".trimStart('/')) {
                // Content negotiation picks the serializer from this type, so the body goes out as
                // JSON.
                contentType(ContentType.Application.Json)
                // The action and club travel as query parameters; only the request object is in
                // the body.
                parameter("action", "create")
                parameter("club_id", clubId)
                setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        return response.bodyOrThrow()
    }

    /** Decodes 2xx as [T]; otherwise maps the body to [RacketLeaguesApiException]. */
    private suspend inline fun <reified T> HttpResponse.bodyOrThrow(): T =
        if (status.isSuccess()) body() else throw toRacketLeagues()

}
