/*
 * Serializable request body carrying the current password alongside the new one, both required
 * strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String
)
