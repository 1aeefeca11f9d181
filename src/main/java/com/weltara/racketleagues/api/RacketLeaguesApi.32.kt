package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.InviteLookupResponse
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

    // Looks up a club invite by its token; request and HTTP errors are mapped to RacketLeaguesApiException.
    suspend fun inviteLookup(token: String): InviteLookupResponse {
        val response = try {
            http.get("api/clubs.php") {
                parameter("action", "invite_lookup")
                parameter("token", token)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Checked as well because a client without expectSuccess returns non-2xx responses rather
        // than throwing them; the body is decoded only for 2xx.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

}
