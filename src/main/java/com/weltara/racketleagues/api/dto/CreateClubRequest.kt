/*
 * Request body for creating a club.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Optional fields left out of the input decode as null.
 */
@Serializable
data class CreateClubRequest(
    val name: String,
    val sports: List<String>,
    val accentColour: String? = null,
    val squashScoring: String? = null,
    val timezone: String? = null,
)
