package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** A club the player still owns, listed when self-delete is blocked. */
@Serializable
data class OwnedClubRef(
    val clubId: String,
    val name: String,
)
