/*
 * Serializable request body holding a single playerId string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApproveMemberRequest(val playerId: String)
