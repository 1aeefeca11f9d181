/*
 * Serializable body carrying a request id with a yes-or-no accept answer.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RespondPairChangeNewRequest(val requestId: String, val accept: Boolean)
