/*
 * Serializable reply with a message and sport; squash scoring defaults to null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnableSportResponse(
    val message: String, val sport: String, val squashScoring: String? = null,
)
