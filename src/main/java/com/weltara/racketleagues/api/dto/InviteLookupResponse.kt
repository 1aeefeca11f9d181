package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Invite details returned by an invite lookup. */
@Serializable
data class InviteLookupResponse(
    val clubId: String,
    val clubName: String,
    val slug: String,
    val accentColour: String? = null,
    val logoFilename: String? = null,
    val email: String,
    val sportAccess: List<String> = emptyList(),
    val makeAdmin: Boolean = false,
    val adminSports: List<String> = emptyList(),
    val expiresAt: String
)
