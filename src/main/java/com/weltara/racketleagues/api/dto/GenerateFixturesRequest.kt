/*
 * Serializable request body carrying the id of the league whose fixtures should be generated.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class GenerateFixturesRequest(
    val leagueId: String
)
