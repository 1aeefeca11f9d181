package com.weltara.racketleagues.api

import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    private suspend inline fun <reified Req, reified Res> postJson(
        path: String,
        action: String,
        body: Req,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            // The leading slash is stripped so "/x" and "x" build the same request.
            http.post(path.trimStart('/')) {
                contentType(ContentType.Application.Json)
                parameter("action", action)
                // Null values are left out of the query string rather than sent.
                queryParams.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
                // With EmptyBody no body is set, so the POST carries only the content-type header
                // and query parameters.
                if (body !is EmptyBody) setBody(body)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private suspend inline fun <reified Res> getJson(
        path: String,
        action: String,
        vararg queryParams: Pair<String, Any?>,
    ): Res {
        val response = try {
            http.get(path.trimStart('/')) {
                parameter("action", action)
                queryParams.forEach { (key, value) ->
                    if (value != null) parameter(key, value)
                }
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }

    private suspend fun ResponseException.toRacketLeagues(): RacketLeaguesApiException =
        response.toRacketLeagues()

    private suspend fun HttpResponse.toRacketLeagues(): RacketLeaguesApiException {
        val rawText = runCatching { bodyAsText() }.getOrNull()
        val errorBody = rawText?.let { text ->
            runCatching { RacketLeaguesHttpClient.json.decodeFromString<ApiErrorBody>(text) }.getOrNull()
        }
        // Raw text is used only when it did not parse as ApiErrorBody, and is dropped if blank,
        // over 300 characters, or starting with "<".
        val rawMessage = rawText?.takeIf { errorBody == null }
            ?.trim()
            ?.takeIf { it.isNotBlank() && it.length <= 300 && !it.startsWith("<") }
        // Last fallback reads like "HTTP 503 Service Unavailable".
        val base = errorBody?.error ?: rawMessage ?: "HTTP ${status.value} ${status.description}"
        val debug = errorBody?.debugMessage?.takeIf { it.isNotBlank() }
        // E.g. "Invalid token — expired".
        val message = if (debug != null) "$base — $debug" else base
        return RacketLeaguesApiException(
            httpStatus = status.value,
            message = message,
            requiresVerification = errorBody?.requiresVerification == true,
            rawBodyPrefix = rawText,
        )
    }

    // Marker passed as the body of POST routes that send no request body.
    private object EmptyBody

    companion object
}
