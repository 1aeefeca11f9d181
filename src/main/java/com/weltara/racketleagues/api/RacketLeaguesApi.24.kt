package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.SetRoleRequest
import com.weltara.racketleagues.api.dto.SetRoleResponse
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

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /** Marker for a request that is sent without a body. */
    private object EmptyBody

    /** Sets a member's role within a club. */
    suspend fun setMemberRole(clubId: String, request: SetRoleRequest): SetRoleResponse {
        val query = arrayOf<Pair<String, Any?>>("club_id" to clubId)
        val response = try {
            http.post {
                method = HttpMethod.Post
                // The leading slash is stripped so the path stays relative rather than absolute.
                url("/api/clubs.php".trimStart('/'))
                contentType(ContentType.Application.Json)
                parameter("action", "set_role")
                for ((key, value) in query) {
                    // Null query values are left out rather than sent.
                    if (value != null) parameter(key, value)
                }
                if ((request as Any?) !is EmptyBody) setBody(request)
            }
        } catch (e: ResponseException) {
            // Client-raised response errors are rethrown through toRacketLeagues, so callers see
            // one error shape.
            throw e.toRacketLeagues()
        }
        // Non-2xx responses that reach here without being thrown are converted the same way.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body<SetRoleResponse>()
    }

}
