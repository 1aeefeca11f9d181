package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Request object for setting skill level.
 */
@Serializable
data class SetSkillLevelRequest(
    val skillLevel: String
)
