/*
 * Serializable result that pairs a message with the new and previous owner IDs.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * adminSports defaults to an empty list, so input without that field still decodes.
 */
@Serializable
data class TransferOwnershipResponse(
    val message: String,
    val newSuperAdminId: String,
    val previousOwnerId: String,
    val adminSports: List<String> = emptyList()
)
