package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** A member's sport registration. */
@Serializable
data class MemberSportDto(
    val sport: String,
    val approved: Boolean
)
