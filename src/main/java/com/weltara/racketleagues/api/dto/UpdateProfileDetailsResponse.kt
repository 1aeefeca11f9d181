package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Reply to `update_details`: a message and the alias now stored. */
@Serializable
data class UpdateProfileDetailsResponse(
    val message: String,
    val displayAlias: String,
)
