package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.LeaveClubBlockedResponse
import com.weltara.racketleagues.api.dto.LeaveClubResponse
import com.weltara.racketleagues.api.dto.LeaveClubResult
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    /**
     * Leave the club. If the server answers with a conflict whose error is
     * SUPER_ADMIN_MUST_TRANSFER, [LeaveClubResult.BlockedBySuperAdmin] is
     * returned instead of throwing.
     */
    suspend fun leaveClub(clubId: String): LeaveClubResult =
        try {
            val response = try {
                http.post("api/clubs.php") {
                    contentType(ContentType.Application.Json)
                    parameter("action", "leave_club")
                    parameter("club_id", clubId)
                }
            } catch (e: ResponseException) {
                // A client that throws on non-success statuses lands here; converting keeps the
                // outer catch on one exception type for both paths.
                throw e.toRacketLeagues()
            }
            when {
                response.status.isSuccess() -> {
                    // The body is decoded as a success payload only after a success status.
                    val success: LeaveClubResponse = response.body()
                    LeaveClubResult.Success(success.clubId, success.forfeitedCount)
                }
                else -> throw response.toRacketLeagues()
            }
        } catch (e: RacketLeaguesApiException) {
            // A 409 SUPER_ADMIN_MUST_TRANSFER is an expected, actionable outcome —
            // surface it as a result instead of an exception. Fall through to rethrow
            // for any other 409.
            if (e.isConflict && e.rawBody != null) {
                // A conflict body that is malformed or shaped differently decodes to null, so the
                // original exception is rethrown instead of a decoding error.
                val payload = runCatching {
                    RacketLeaguesHttpClient.json.decodeFromString(
                        LeaveClubBlockedResponse.serializer(),
                        e.rawBody,
                    )
                }.getOrNull()
                if (payload != null && payload.error == "SUPER_ADMIN_MUST_TRANSFER") {
                    return LeaveClubResult.BlockedBySuperAdmin(payload.message)
                }
            }
            // Non-conflict errors, conflicts without a body, and other conflict codes all
            // propagate unchanged.
            throw e
        }

    /** Marker for requests that send no body. */
    private object EmptyBody

    companion object
}
