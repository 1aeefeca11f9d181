package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ScheduleMatchRequest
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

  companion object {
    const val MATCHES_PHP = "/api/matches.php"
  }

  /**
   * Schedules a match. `POST /api/matches.php?action=schedule&club_id=…` with a JSON body.
   */
  suspend fun scheduleMatch(clubId: String, body: ScheduleMatchRequest): MessageResponse {
    val response = try {
      // The leading slash is trimmed so the path resolves relative to any base URL path on the
      // client instead of replacing it.
      http.post(MATCHES_PHP.trimStart('/')) {
        contentType(ContentType.Application.Json)
        parameter("action", "schedule")
        parameter("club_id", clubId)
        setBody(body)
      }
    } catch (e: ResponseException) {
      // Failed calls surface as RacketLeaguesApiException.
      throw e.toRacketLeagues()
    }
    // Ktor throws ResponseException only when expectSuccess is on, so non-2xx responses must also
    // be checked here.
    if (!response.status.isSuccess()) throw response.toRacketLeagues()
    return response.body()
  }

  private object EmptyBody
}
