/*
 * Serializable join request; each field defaults to null, so any may be omitted.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class JoinClubRequest(
    val joinCode: String? = null,
    val slug: String? = null,
    val sports: List<String>? = null,
)
