/*
 * Request body for accepting an invite; only the token is required, and the other fields default
 * to null when absent from the JSON.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AcceptInviteRequest(
    val token: String,
    val password: String? = null,
    val displayAlias: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
)
