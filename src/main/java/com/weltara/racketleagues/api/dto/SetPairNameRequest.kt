/*
 * Serializable payload pairing a pair id with the display name to assign.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetPairNameRequest(val pairId: String, val displayName: String)
