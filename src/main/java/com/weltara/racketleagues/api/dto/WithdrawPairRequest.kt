package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Request to withdraw the pair identified by [pairId].
 */
@Serializable
data class WithdrawPairRequest(
    val pairId: String,
)
