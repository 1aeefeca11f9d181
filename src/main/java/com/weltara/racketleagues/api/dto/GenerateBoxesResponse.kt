/*
 * Serializable reply holding a message plus counts of boxes created and players assigned.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class GenerateBoxesResponse(
    val message: String,
    val boxesCreated: Int,
    val playersAssigned: Int
)
