/*
 * Carries one pair-change request between serialized form and code, linking the old pair, the
 * initiator, the current and new partners, a status and optional response and resolution
 * timestamps.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing from decoded input, while status and the timestamps
 * stay unchecked strings.
 */
@Serializable
data class PairChangeRequest(
    val requestId: String,
    val oldPairId: String,
    val oldPairDisplayName: String,
    val leagueId: String,
    val initiatorPlayerId: String,
    val initiatorAlias: String? = null,
    val currentPartnerId: String,
    val currentPartnerAlias: String? = null,
    val newPartnerId: String,
    val newPartnerAlias: String? = null,
    val status: String,
    val refusalOutcome: String? = null,
    val newPartnerRespondedAt: String? = null,
    val currentPartnerRespondedAt: String? = null,
    val resolvedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
