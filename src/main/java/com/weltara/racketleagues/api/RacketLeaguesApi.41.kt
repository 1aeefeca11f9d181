package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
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

    // ── Clubs ───────────────────────────────────────────────────────────────

    suspend fun removeSponsorBanner(clubId: String): MessageResponse {
        val body = EmptyBody
        val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is stripped so the path is relative rather than rooted.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "remove_sponsor_banner")
                // Null-valued query parameters are left out entirely, not sent as empty values.
                for ((key, value) in queryParams) {
                    if (value != null) parameter(key, value)
                }
                // EmptyBody means no request body is sent
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            // A failed status can arrive either as a thrown ResponseException or as a returned
            // response. Both paths convert it with toRacketLeagues, so callers handle one error
            // form.
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    /** Marks requests that send no body. */
    private object EmptyBody
}
