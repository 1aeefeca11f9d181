package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** New profile details (`profile.php?action=update_details`); phone is optional. */
@Serializable
data class UpdateProfileDetailsRequest(
    val displayAlias: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String? = null,
)
