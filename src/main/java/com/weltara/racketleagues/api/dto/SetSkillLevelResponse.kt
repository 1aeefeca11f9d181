package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Response object for setting skill level.
 */
@Serializable
data class SetSkillLevelResponse(
    val skillLevel: String,
    val message: String
)
