/*
 * Serializable payload carrying a single true or false playsInLeagues flag.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetPlaysInLeaguesRequest(val playsInLeagues: Boolean)
