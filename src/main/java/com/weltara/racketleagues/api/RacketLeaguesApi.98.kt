package com.weltara.racketleagues.api

import com.weltara.racketleagues.api.dto.IconsResponse
import com.weltara.racketleagues.api.dto.ProfilePictureResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess

class RacketLeaguesApi(
    private val http: HttpClient
) {
    companion object

    // Failures while sending are mapped from ResponseException; non-success replies are mapped from the response.
    suspend fun listProfileIcons(): IconsResponse = (try {
        http.get("/api/profile_picture.php") {
            parameter("action", "icons")
        }
    } catch (e: ResponseException) {
        throw e.toRacketLeagues()
    }).run { if (status.isSuccess()) body<IconsResponse>() else throw toRacketLeagues() }

    suspend fun getProfilePicture(playerId: String? = null): ProfilePictureResponse =
        (try {
            http.get("/api/profile_picture.php") {
                parameter("action", "get")
                if (playerId != null) parameter("player_id", playerId)
            }
        } catch (e: ResponseException) {
            throw e.toRacketLeagues()
        }).run { if (status.isSuccess()) body<ProfilePictureResponse>() else throw toRacketLeagues() }

}
