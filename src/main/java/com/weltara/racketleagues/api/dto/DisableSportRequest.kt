/*
 * Serializable payload naming a sport as free text, which decoding requires because it has no
 * default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DisableSportRequest(
    val sport: String
)
