/*
 * Reply to an accepted invite, with player and club ids, role and a token pair; every field is
 * required when decoding.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AcceptInviteResponse(
    val message: String,
    val playerId: String,
    val clubId: String,
    val role: String,
    val accessToken: String,
    val refreshToken: String,
)
