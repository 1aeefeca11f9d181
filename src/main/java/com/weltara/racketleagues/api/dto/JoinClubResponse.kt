/*
 * Describes the outcome of joining a club: club identity, assigned role, approval status, and an
 * optional message.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class JoinClubResponse(
    val clubId: String,
    val name: String,
    val slug: String,
    val role: String,
    val isApproved: Boolean,
    val message: String? = null
)
