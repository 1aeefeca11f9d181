/*
 * Serializable payload that carries only the league id for an opt-out request.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class OptOutRequest(val leagueId: String)
