/*
 * Serializable request body carrying the id of the league whose boxes should be generated.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class GenerateBoxesRequest(
    val leagueId: String
)
