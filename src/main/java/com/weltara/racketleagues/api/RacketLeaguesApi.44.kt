package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.SetSquashScoringRequest
import com.weltara.racketleagues.api.dto.SetSquashScoringResponse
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

    // Marker for calls that send no request body.
    private object EmptyBody

    /**
     * Sets the squash scoring settings of a club. Failed requests and non-2xx responses
     * are turned into a [RacketLeaguesApiException].
     */
    suspend fun setSquashScoring(clubId: String, request: SetSquashScoringRequest): SetSquashScoringResponse {
        // Ktor throws ResponseException for non-2xx statuses only when the client enables
        // expectSuccess; both paths end in the same exception type.
        val response = try {
            http.post("api/clubs.php") {
                parameter("action", "set_squash_scoring")
                parameter("club_id", clubId)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Without expectSuccess, non-2xx responses arrive here and must be rejected before the
        // body is read as a success payload.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
