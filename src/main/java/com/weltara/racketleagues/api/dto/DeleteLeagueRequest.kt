/*
 * Serializable payload carrying one league id, which decoding requires because it has no default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeleteLeagueRequest(
    val leagueId: String
)
