package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.UploadClubPhotoResponse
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

class RacketLeaguesApi(private val http: HttpClient) {

    companion object

    // ===== Club photo — clubs.php upload =====
    // Sends the image as multipart form data; the filename extension follows the MIME type.
    suspend fun uploadClubPhoto(clubId: String, bytes: ByteArray, mimeType: String): UploadClubPhotoResponse {
        // Only an exact "image/png" gets a png extension; any other type, even differently cased,
        // is named jpg, while Content-Type still sends mimeType unchanged.
        val ext = if (mimeType == "image/png") "png" else "jpg"
        val filename = "club.$ext"
        val response = try {
            http.post("api/clubs.php") {
                parameter("action", "upload_photo")
                parameter("club_id", clubId)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            append(
                                "photo",
                                bytes,
                                Headers.build {
                                    append(HttpHeaders.ContentType, mimeType)
                                    // The server receives only this fixed name, never a
                                    // caller-supplied one.
                                    append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
                                }
                            )
                        }
                    )
                )
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
        // Checked besides the catch, so a non-2xx status fails here whether or not the client
        // throws ResponseException itself.
        if (!response.status.isSuccess()) {
            throw response.toRacketLeagues()
        }
        return response.body<UploadClubPhotoResponse>()
    }

}
