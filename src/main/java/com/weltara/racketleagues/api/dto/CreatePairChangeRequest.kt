/*
 * Serializable request body with two string ids: an existing pair and a new partner player.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreatePairChangeRequest(
    val oldPairId: String,
    val newPartnerPlayerId: String
)
