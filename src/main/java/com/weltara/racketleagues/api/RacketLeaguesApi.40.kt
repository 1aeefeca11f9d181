package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.UploadSponsorBannerResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {
    companion object

    /**
     * Uploads a sponsor banner image for the given club as multipart form data.
     */
    suspend fun uploadSponsorBanner(
        clubId: String,
        bytes: ByteArray,
        mimeType: String,
    ): UploadSponsorBannerResponse {
        // Any type other than image/png, such as image/webp, yields sponsor_banner.jpg, while the
        // part's Content-Type still carries the given mimeType.
        val ext = when (mimeType) {
            "image/png" -> "png"
            else -> "jpg"
        }
        val fileName = "sponsor_banner.$ext"

        val response = try {
            http.post("api/clubs.php") {
                parameter("action", "upload_sponsor_banner")
                parameter("club_id", clubId)
                setBody(MultiPartFormDataContent(formData {
                    append("banner", bytes, Headers.build {
                        append(HttpHeaders.ContentType, mimeType)
                        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                    })
                }))
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // A non-2xx response that arrives here without throwing is converted the same way as a
        // caught ResponseException, so callers get one error type either way.
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        return response.body()
    }
}
