/*
 * Serializable payload whose only field is one pair id string, with no default value.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeclinePairRequest(
    val pairId: String
)
