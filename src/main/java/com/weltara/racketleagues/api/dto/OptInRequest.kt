/*
 * Serializable payload that carries only the league id for an opt-in request.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptInRequest(val leagueId: String)
