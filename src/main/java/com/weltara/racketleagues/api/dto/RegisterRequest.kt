/*
 * Sign-up payload with login credentials, a display alias and the user's name.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all five present.
 */
@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    val displayAlias: String,
    val firstName: String,
    val lastName: String,
)
