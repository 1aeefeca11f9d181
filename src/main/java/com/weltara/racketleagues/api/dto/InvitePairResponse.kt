/*
 * Serializable response carrying a pair value alongside a message string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitePairResponse(
    val pair: Pair,
    val message: String,
)
