/*
 * Serializable body carrying a reset token and the new password as plain strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(val token: String, val newPassword: String)
