/*
 * Serializable result of a member invite; when decoding, missing sport lists become empty and a
 * missing admin flag becomes false.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InviteMemberResponse(
    val inviteId: String,
    val email: String,
    val expiresAt: String,
    val sportAccess: List<String> = emptyList(),
    val makeAdmin: Boolean = false,
    val adminSports: List<String> = emptyList(),
    val message: String
)
