package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Request to revoke an invite.
 */
@Serializable
data class RevokeInviteRequest(
    val inviteId: String,
)
