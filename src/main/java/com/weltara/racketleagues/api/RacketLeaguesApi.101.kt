package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class RacketLeaguesApi(
	private val http: HttpClient,
) {
	private object EmptyBody

	companion object {
		const val PROFILE_PICTURE = "/api/profile_picture.php"
	}

	suspend fun approveProfilePhoto(clubId: String, body: ProfilePictureModerationRequest): MessageResponse {
		val queryParams = arrayOf<Pair<String, Any?>>("club_id" to clubId)
		// Transport failures and non-success statuses are both mapped to RacketLeaguesApiException.
		val response: HttpResponse = try {
			// The leading slash is removed so the path is sent as relative rather than from the
			// host root.
			http.post(PROFILE_PICTURE.trimStart('/')) {
				contentType(ContentType.Application.Json)
				parameter("action", "approve")
				for ((key, value) in queryParams) {
					// Null entries are left out of the query instead of being sent as empty
					// values.
					if (value != null) {
						parameter(key, value)
					}
				}
				setBody(body)
			}
		} catch (e: ResponseException) {
			throw toRacketLeagues(e)
		}
		// Checked before decoding so an error status never reaches the MessageResponse parse.
		if (!response.status.isSuccess()) {
			throw toRacketLeagues(response)
		}
		return response.body<MessageResponse>()
	}

}
