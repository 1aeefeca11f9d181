package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.ClubSubscriptionResponse
import com.weltara.racketleagues.api.dto.VersionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    companion object

    suspend fun getClubSubscription(clubId: String): ClubSubscriptionResponse {
        // Only failures raised while executing the request are mapped here
        val response = try {
            http.get("/api/billing.php") {
                parameter("action", "club_subscription")
                parameter("club_id", clubId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<ClubSubscriptionResponse>()
    }

    suspend fun getLatestVersion(): VersionResponse {
        val response = try {
            http.get("/api/version.php") {
                parameter("action", "")
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<VersionResponse>()
    }
}
