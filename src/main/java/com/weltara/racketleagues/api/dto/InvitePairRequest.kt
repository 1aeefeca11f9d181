/*
 * Serializable request carrying a league id and a partner player id; both are required because
 * neither has a default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitePairRequest (
    val leagueId: String,
    val partnerPlayerId: String
)
