/*
 * Holds one player's uploaded photo details and five optional SafeSearch likelihood ratings,
 * encoded and decoded through kotlinx.serialization.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * The SafeSearch fields default to null, so input that omits them still decodes.
 */
@Serializable
data class PendingPhoto(
    val playerId: String,
    val photoFilename: String,
    val uploadedAt: String,
    val displayAlias: String,
    val photoUrl: String,
    val safesearchAdult: SafeSearchLikelihood? = null,
    val safesearchViolence: SafeSearchLikelihood? = null,
    val safesearchRacy: SafeSearchLikelihood? = null,
    val safesearchMedical: SafeSearchLikelihood? = null,
    val safesearchSpoof: SafeSearchLikelihood? = null
)
