package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Response to a pair change action: the affected request plus a message. */
@Serializable
data class PairChangeActionResponse(
    val request: PairChangeRequest,
    val message: String,
)
