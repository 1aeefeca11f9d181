package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.PendingPhotosResponse
import com.weltara.racketleagues.api.dto.UploadPhotoResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient,
) {

    // --- profile picture ---------------------------------------------------

    /**
     * Upload the player's own profile photo
     * (POST api/profile_picture.php?action=upload) as the multipart field `photo`.
     * A [mimeType] of `image/png` sends the file as `upload.png`, anything else
     * as `upload.jpg`.
     */
    suspend fun uploadProfilePhoto(bytes: ByteArray, mimeType: String): UploadPhotoResponse {
        // Only the exact string "image/png" gives "png"; "image/PNG", "image/png; charset=x" or
        // "image/webp" all become upload.jpg.
        val extension = if (mimeType == "image/png") "png" else "jpg"
        return try {
            val response = http.post("api/profile_picture.php") {
                parameter("action", "upload")
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            append(
                                "photo",
                                bytes,
                                Headers.build {
                                    append(HttpHeaders.ContentType, mimeType)
                                    // The filename marks the part as a file upload, and its
                                    // extension follows the mime type check above.
                                    append(HttpHeaders.ContentDisposition, "filename=\"upload.$extension\"")
                                },
                            )
                        },
                    ),
                )
            }
            // The status check covers clients that return non-2xx responses, and the catch covers
            // clients that throw ResponseException, so callers see toRacketLeagues() either way.
            if (!response.status.isSuccess()) throw response.toRacketLeagues()
            response.body()
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }
    }

    /** List photos awaiting approval for a club. */
    suspend fun pendingProfilePhotos(clubId: String): PendingPhotosResponse = try {
        val response = http.get("api/profile_picture.php") {
            parameter("action", "pending")
            // Ktor URL-encodes clubId, so any characters may be passed.
            parameter("club_id", clubId)
        }
        if (!response.status.isSuccess()) throw response.toRacketLeagues()
        response.body()
    } catch (e: ResponseException) {
        throw e.toRacketLeagues()
    }

    companion object

}
