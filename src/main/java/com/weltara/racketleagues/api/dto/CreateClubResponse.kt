/*
 * Serializable reply to club creation, carrying identifiers, join code, sports, and the caller's
 * role and approval state.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only timezone has a default, so it may be omitted when decoding.
 */
@Serializable
data class CreateClubResponse(
    val clubId: String,
    val name: String,
    val slug: String,
    val joinCode: String,
    val accentColour: String?,
    val timezone: String? = null,
    val sports: List<SportMembership>,
    val role: String,
    val isApproved: Boolean
)
