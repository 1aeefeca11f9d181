package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.api.dto.MemberActionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(
    private val http: HttpClient,
) {
    companion object

    /** Marker for requests that are sent without a body. */
    private object EmptyBody

    /** Archive a club member via clubs.php?action=archive_member. */
    suspend fun archiveMember(clubId: String, request: MemberActionRequest): MemberActionResponse {
        val response = try {
            // The leading slash is trimmed so the path resolves relative to the client's base URL
            // instead of replacing its path.
            http.post("/api/clubs.php".trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", "archive_member")
                parameter("club_id", clubId)
                setBody(request)
            }
        } catch (e: ResponseException) {
            // Raised when the client checks statuses itself; converted the same way as the status
            // check below.
            throw e.toRacketLeagues()
        }
        // Covers clients that return non-2xx responses without throwing.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
