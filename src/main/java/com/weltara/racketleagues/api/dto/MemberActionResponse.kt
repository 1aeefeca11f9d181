package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Response from member actions. */
@Serializable
data class MemberActionResponse(
    val message: String,
    val playerId: String,
    val forfeitedCount: Int? = null
)
