package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.JoinClubResponse
import com.weltara.racketleagues.api.dto.MembershipsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

// This file shows part of the class RacketLeaguesApi. This part holds the calls
// that join a club and that fetch the current user's memberships from the clubs endpoint.
// Members used here and declared in other parts:
//   private suspend inline fun <reified Res> getJson(path: String, action: String, vararg queryParams: Pair<String, Any?>): Res
//   private suspend fun toRacketLeagues(e: ResponseException): RacketLeaguesApiException
//   private suspend fun toRacketLeagues(response: HttpResponse): RacketLeaguesApiException
class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** Request body for route/action endpoints that expect no JSON payload. */
    private object EmptyBody

    // --- Clubs: memberships (api/clubs.php) ---

    suspend fun joinClub(body: JoinClubRequest): JoinClubResponse =
        try {
            // Strips the leading slash so the path is resolved relative to the client's base URL
            // rather than replacing any base path.
            val response = http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                // The shared clubs endpoint picks its operation from this query parameter.
                parameter("action", "join")
                setBody(body)
            }
            // Non-2xx replies are mapped here in case the client does not throw on them; either
            // way callers see RacketLeaguesApiException.
            if (!response.status.isSuccess()) {
                throw response.toRacketLeagues()
            }
            response.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }

    suspend fun myMemberships(): MembershipsResponse =
        getJson("/api/clubs.php", "my_memberships")

}
