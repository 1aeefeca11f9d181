package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ForfeitRequest
import com.weltara.racketleagues.api.dto.MessageResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    private object EmptyBody

    /**
     * Posts a forfeit request for the given club to `matches.php?action=forfeit`
     * and returns the server's message.
     */
    suspend fun forfeit(clubId: String, body: ForfeitRequest?): MessageResponse {
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            // Stripping the leading slash keeps the path relative, so it is joined onto any base
            // URL path the client sets instead of replacing it.
            http.post("/api/matches.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "forfeit")
                // Query parameters without a value are left out.
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                setBody(body)
            }
        } catch (e: ResponseException) {
            // A client that validates status throws here; otherwise the failed response reaches
            // the status check below, and both become the same error.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
