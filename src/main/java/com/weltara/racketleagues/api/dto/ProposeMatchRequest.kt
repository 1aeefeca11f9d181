package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Proposes a match time (`matches.php?action=propose`); venue and note are optional. */
@Serializable
data class ProposeMatchRequest(
    val matchId: String,
    val proposedTime: String,
    val venue: String? = null,
    val note: String? = null,
)
