package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Membership state for a single sport. */
@Serializable
data class SportMembership(
    val sport: String,
    val squashScoring: String? = null,
    val approved: Boolean = false,
    val requested: Boolean = false
)
