/*
 * Serializable response carrying a list of matches together with one sport string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MatchesResponse(
    val matches: List<Match>,
    val sport: String,
)
