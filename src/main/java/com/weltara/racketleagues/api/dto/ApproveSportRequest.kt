/*
 * Serializable request body pairing a playerId with a sport, both plain strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApproveSportRequest(val playerId: String, val sport: String)
