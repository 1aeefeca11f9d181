package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Response body when self-delete is blocked by owned clubs. */
@Serializable
data class SelfDeleteBlockedResponse(
    val error: String,
    val message: String,
    val clubs: List<OwnedClubRef>,
)
