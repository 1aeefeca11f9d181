package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.UploadSponsorLogoResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val baseUrl: String,
    engine: HttpClientEngine? = null,
) {

    /**
     * Without an engine, Ktor picks its default engine. Both paths share commonConfig.
     */
    private val http: HttpClient =
        if (engine != null) {
            HttpClient(engine) { commonConfig() }
        } else {
            HttpClient { commonConfig() }
        }

    /**
     * Uploads the sponsor logo of a club to the clubs.php multipart endpoint; only the
     * file goes in ("logo").
     */
    suspend fun uploadSponsorLogo(clubId: String, bytes: ByteArray, mimeType: String): UploadSponsorLogoResponse {
        // Any type other than image/png is labelled jpg. The extension only names the uploaded
        // part, while mimeType itself is sent as the part's content type.
        val ext = if (mimeType == "image/png") "png" else "jpg"
        val filename = "sponsor.$ext"
        val response = try {
            http.post("api/clubs.php") {
                method = HttpMethod.Post
                parameter("action", "upload_sponsor_logo")
                parameter("club_id", clubId)
                setBody(MultiPartFormDataContent(formData {
                    append("logo", bytes, Headers.build {
                        append(HttpHeaders.ContentType, mimeType)
                        append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
                    })
                }))
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Non-2xx responses that arrive without throwing are mapped like a caught
        // ResponseException, so callers see one error type either way.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
    companion object
}
