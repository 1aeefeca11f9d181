package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Omitted sportAccess, makeAdmin, adminSports or invitedBy decode to their defaults; other fields
 * are required.
 */
@Serializable
data class InviteDto(
    val inviteId: String,
    val email: String,
    val sportAccess: List<String> = emptyList(), // sports the invitee will have access to
    val makeAdmin: Boolean = false,
    val adminSports: List<String> = emptyList(), // sports they'll be admin for
    val invitedBy: String? = null,
    val expiresAt: String,
    val createdAt: String,
    val status: String,
)
