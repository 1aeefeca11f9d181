/*
 * Serializable body carrying a request id with a yes-or-no agree answer.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RespondPairChangeCurrentRequest(val requestId: String, val agree: Boolean)
