/*
 * Serializable payload carrying one box id, which decoding requires because it has no default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeleteBoxRequest(
    val boxId: String
)
