package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.EnableSportRequest
import com.weltara.racketleagues.api.dto.EnableSportResponse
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
    private val http: HttpClient
) {
    companion object

    // ===================== Clubs =====================

    // Posts a sport-enable request for a club; failures are mapped to RacketLeaguesApiException.
    suspend fun enableClubSport(clubId: String, request: EnableSportRequest): EnableSportResponse {
        // ResponseException is thrown only when the client validates statuses itself; the status
        // check below covers clients that don't, so both raise the same exception.
        val response = try {
            // Without the leading slash the path stays relative, so it extends a base path set on
            // the client instead of replacing it.
            http.post("/api/clubs.php".trimStart('/')) {
                parameter("action", "enable_sport")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: ResponseException) { throw e.toRacketLeagues() }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    // ===================== Error mapping =====================

    private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException =
        response.toRacketLeagues()

    private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException {
        // An unreadable or absent error body falls back to the HTTP reason phrase.
        val serverMessage = runCatching { body<ApiErrorBody>().error }.getOrNull()
        return RacketLeaguesApiException(status.value, serverMessage ?: status.description)
    }

    // Marker for requests that carry no body.
    private object EmptyBody
}
