package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.OptInRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    // ---- Internals ---------------------------------------------------------

    // Marker for POST requests that carry no body.
    private object EmptyBody

    suspend fun optInLeague(clubId: String, body: OptInRequest): MessageResponse =
        post("/api/leagues.php", "opt_in", body, "club_id" to clubId)

    private suspend inline fun <reified Res : Any, reified Body : Any> post(
        path: String,
        action: String,
        body: Body,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        // A leading slash is dropped so the path resolves relative to any base URL path set on the
        // client instead of replacing it.
        val trimmed = path.trimStart('/')
        val response = try {
            http.post(trimmed) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Null query values are left out entirely rather than sent as empty parameters.
                queryParams.forEach { (name, value) -> if (value != null) parameter(name, value) }
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx statuses fail here whether or not the client throws for them itself.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    companion object
}
