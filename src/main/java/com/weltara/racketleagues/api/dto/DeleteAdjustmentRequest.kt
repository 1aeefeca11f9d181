/*
 * Serializable payload naming a club and an adjustment; decoding requires both keys, since neither
 * has a default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAdjustmentRequest(
    val clubId: String,
    val adjustmentId: String
)
