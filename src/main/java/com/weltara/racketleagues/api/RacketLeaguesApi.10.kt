package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.UpdateProfileDetailsRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.bodyNullable
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.reflect.typeInfo

// Members used here, declared in other parts:
//   private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException
//   private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException
class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // Marker for requests that carry no body.
    private object EmptyBody

    suspend fun updateProfileDetails(
        body: UpdateProfileDetailsRequest,
    ): UpdateProfileDetailsResponse {
        // Only the request itself maps client-raised errors; status checks follow below.
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            // Removing the leading slash keeps the path relative rather than rooted.
            builder.url("/api/profile.php".trimStart('/'))
            builder.contentType(ContentType.Application.Json)
            builder.parameter("action", "update_details")
            // The cast to Any lets the EmptyBody check compile; an UpdateProfileDetailsRequest is
            // never EmptyBody, so the body is always set.
            if ((body as Any) !is EmptyBody) {
                builder.setBody(body)
            }
            builder.method = HttpMethod.Post
            HttpStatement(builder, http).execute()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses reach here when the client does not raise them itself, so they are
        // mapped explicitly.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        // A null decoded body makes the non-null cast throw instead of returning null.
        return response.call.bodyNullable(typeInfo<UpdateProfileDetailsResponse>()) as UpdateProfileDetailsResponse
    }
}
