package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Response DTO for the pending photos endpoint. */
@Serializable
data class PendingPhotosResponse(
    val pending: List<PendingPhoto>,
)
