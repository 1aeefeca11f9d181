/*
 * Serializable reply pairing a message with the squash scoring string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetSquashScoringResponse(val message: String, val squashScoring: String)
