package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MembersResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    /** The club's members — `action=members`. */
    suspend fun clubMembers(clubId: String): MembersResponse =
        getApi<MembersResponse>("/api/clubs.php", "action" to "members", "club_id" to clubId)

    /**
     * Typed GET with app-specific error translation:
     *  - a [ResponseException] thrown by the client → [RacketLeaguesApiException].
     *  - a response with a non-success status → [RacketLeaguesApiException].
     * Query pairs with a null value are left out.
     */
    private suspend inline fun <reified T> getApi(path: String, vararg query: Pair<String, Any?>): T {
        val response = try {
            // The leading '/' is dropped so the path stays relative.
            http.get(path.trimStart('/')) {
                query.forEach { (key, value) -> if (value != null) parameter(key, value) }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Needed when the client does not throw on error statuses; together with the catch above,
        // callers get a RacketLeaguesApiException whichever way the client is configured.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        // Decoding runs only after a success status, so an error body is never parsed as T.
        return response.body<T>()
    }

}
