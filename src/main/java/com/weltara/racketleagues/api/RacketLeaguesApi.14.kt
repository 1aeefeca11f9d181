package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.SelfDeleteBlockedResponse
import com.weltara.racketleagues.api.dto.SelfDeleteRequest
import com.weltara.racketleagues.api.dto.SelfDeleteResult
import com.weltara.racketleagues.auth.TokenStore
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess

// Excerpt of RacketLeaguesApi: this part holds the account self-deletion call.
// It posts the delete request, maps failures to RacketLeaguesApiException,
// clears the local session on success, and reads an ownership block on conflict.
//
// Members used here, declared in other parts:
//   private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException
//   private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException
class RacketLeaguesApi(
    private val tokenStore: TokenStore,
    private val http: HttpClient,
) {
    /**
     * Delete the signed-in account. The API rejects the call with a conflict,
     * reported as [SelfDeleteResult.BlockedByOwnership], while the account
     * still owns clubs. On any other failure this throws
     * [RacketLeaguesApiException]. On success, the local session is cleared
     * and this returns [SelfDeleteResult.Success].
     */
    suspend fun selfDeleteAccount(password: String): SelfDeleteResult {
        try {
            val request = SelfDeleteRequest(password)
            val response: HttpResponse = try {
                http.post {
                    method = HttpMethod.Post
                    url("/api/auth.php".trimStart('/'))
                    contentType(ContentType.Application.Json)
                    parameter("action", "self_delete")
                    setBody(request)
                }
            } catch (e: ResponseException) {
                throw e.toRacketLeagues()
            }
            if (!response.status.isSuccess()) {
                throw response.toRacketLeagues()
            }
            // The body is decoded before any local state is cleared, so if decoding throws, the
            // session is kept.
            val body = response.body<MessageResponse>()
            tokenStore.clearToken()
            tokenStore.clearRefreshToken()
            tokenStore.clearSession()
            tokenStore.clearSponsorShown()
            RacketLeaguesHttpClient.resetBearerCache(http)
            return SelfDeleteResult.Success(body.message)
        } catch (e: RacketLeaguesApiException) {
            val raw = e.rawBody
            // Only a conflict with a body is inspected; any other API error is rethrown unchanged.
            if (e.isConflict && raw != null) {
                // A body that does not decode gives null here, so the original exception is
                // rethrown instead of a decode error.
                val blocked = runCatching {
                    RacketLeaguesHttpClient.json.decodeFromString(SelfDeleteBlockedResponse.serializer(), raw)
                }.getOrNull()
                // Only the "OWNS_CLUBS" code becomes a result; a conflict with any other code
                // still throws.
                if (blocked?.error == "OWNS_CLUBS") {
                    return SelfDeleteResult.BlockedByOwnership(blocked.clubs, blocked.message)
                }
            }
            throw e
        }
    }

}
