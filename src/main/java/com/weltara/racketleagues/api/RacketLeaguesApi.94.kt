package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ListAdjustmentsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    /**
     * Lists ladder adjustments. Failed requests and non-success responses
     * are rethrown as the API's own exception type.
     */
    suspend fun listLadderAdjustments(
        clubId: String? = null,
        sport: String? = null,
        season: String? = null,
    ): ListAdjustmentsResponse {
        val response = try {
            http.get("api/ladder.php") {
                parameter("action", "list_adjustments")
                // Filters left null are not sent.
                clubId?.let { parameter("club_id", it) }
                sport?.let { parameter("sport", it) }
                season?.let { parameter("season", it) }
            }
        } catch (e: ResponseException) {
            // Only ResponseException is converted here; other exceptions, such as network errors,
            // propagate unchanged.
            throw e.toRacketLeagues()
        }
        // Without expectSuccess on the client, Ktor returns non-2xx responses normally instead of
        // throwing, so this check covers that case.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    companion object
}
