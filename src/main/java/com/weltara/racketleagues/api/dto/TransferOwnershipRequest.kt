/*
 * Holds the single ID naming the new super admin, serializable with kotlinx.serialization.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TransferOwnershipRequest(
    val newSuperAdminId: String
)
