/*
 * Serializable payload listing leagues, plus past leagues, which default to empty when absent.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaguesResponse(
    val leagues: List<League>,
    val pastLeagues: List<League> = emptyList(),
)
