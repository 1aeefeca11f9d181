/*
 * Serializable request body carrying the squash scoring setting as a plain string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetSquashScoringRequest(
    val squashScoring: String,
)
