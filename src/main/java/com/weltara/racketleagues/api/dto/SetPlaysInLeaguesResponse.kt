/*
 * Serializable response carrying a text message and the playsInLeagues boolean.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetPlaysInLeaguesResponse(
    val message: String,
    val playsInLeagues: Boolean
)
