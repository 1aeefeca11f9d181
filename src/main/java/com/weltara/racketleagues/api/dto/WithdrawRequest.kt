/*
 * Serializable request holding a league id and an optional player id.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * playerId defaults to null, so decoded input may omit it.
 */
@Serializable
data class WithdrawRequest(
    val leagueId: String,
    val playerId: String? = null,
)
