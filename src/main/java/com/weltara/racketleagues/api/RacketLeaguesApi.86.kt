package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PairChangesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi internal constructor(private val http: HttpClient) {
    /** Pair changes for a club. */
    suspend fun listPairChanges(clubId: String): PairChangesResponse =
        getBody("/api/pair_changes.php", "list", "club_id" to clubId)

    /** Change history of one pair in a club. */
    suspend fun pairChangeHistory(clubId: String, pairId: String): PairChangesResponse =
        getBody("/api/pair_changes.php", "history", "club_id" to clubId, "pair_id" to pairId)

    // GETs the path with the given action; parameters with a null value are left out.
    private suspend inline fun <reified T : Any> getBody(path: String, action: String, vararg p: Pair<String, String?>): T {
        val response = try {
            http.get(path.trimStart(*charArrayOf())) {
                parameter("action", action)
                p.forEach { (k, v) -> v?.let { parameter(k, it) } }
            }
        } catch (transport: ResponseException) {
            // Map transport errors to the API's own exception.
            throw transport.toRacketLeagues()
        }
        return if (response.status.isSuccess()) response.body<T>() else throw response.toRacketLeagues()
    }

    companion object
}
