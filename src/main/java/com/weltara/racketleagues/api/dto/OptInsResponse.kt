/*
 * Serializable wrapper that holds the list of LeagueOptInPlayer entries in an opt-ins response.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptInsResponse(val players: List<LeagueOptInPlayer>)
