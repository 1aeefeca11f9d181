/*
 * Serializable request body that holds the identifier of the pair to accept.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AcceptPairRequest(
    val pairId: String
)
