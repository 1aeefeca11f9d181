package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.AcceptInviteRequest
import com.weltara.racketleagues.api.dto.AcceptInviteResponse
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.api.dto.toSummary
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val tokenStore: TokenStore,
) {
    private val http = RacketLeaguesHttpClient.build(baseUrl = ApiConfig.baseUrl, tokenStore = tokenStore)

    companion object

    // Marker for requests that are sent without a body.
    private object EmptyBody

    /**
     * Consume a club invite code. On success the returned access and refresh
     * tokens are persisted via [tokenStore] and subsequent calls authenticate
     * as the new player.
     *
     * Failures are thrown as [RacketLeaguesApiException].
     */
    suspend fun acceptInvite(request: AcceptInviteRequest): AcceptInviteResponse {
        val response = try {
            http.post("api/clubs.php") {
                contentType(ContentType.Application.Json)
                parameter("action", "accept_invite")
                setBody(request)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Failures arrive either as a thrown ResponseException or as a non-success status; both
        // paths end in the same conversion.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // Parsed only after the status check, so tokens are never read from an error body.
        val session = response.body<AcceptInviteResponse>()

        // Persist the new tokens and drop the cached bearer so subsequent
        // calls auth as the new player.
        tokenStore.saveToken(session.accessToken)
        tokenStore.saveRefreshToken(session.refreshToken)
        // Runs only after both saves, so a reloaded bearer reads the new tokens rather than the
        // previous player's.
        RacketLeaguesHttpClient.resetBearerCache(http)
        return session
    }

    /**
     * Pull the player's memberships and persist a full session after
     * [acceptInvite] has stored the bearer token. Returns the hydrated
     * `LoginResponse`.
     */
    suspend fun hydrateSessionAfterAccept(playerId: String, displayAlias: String): LoginResponse {
        val memberships = myMemberships()
        // Throws IllegalStateException when no access token is stored.
        val access = tokenStore.getToken()
            ?: error("hydrateSessionAfterAccept needs a persisted access token — did acceptInvite() succeed?")
        // A missing refresh token becomes an empty string instead of failing; only the access
        // token is required.
        val refresh = tokenStore.getRefreshToken().orEmpty()
        val session = LoginResponse(
            playerId = playerId,
            alias = displayAlias,
            clubs = memberships.clubs.map { it.toSummary() },
            accessToken = access,
            refreshToken = refresh,
        )
        persistSession(session)
        return session
    }
}
