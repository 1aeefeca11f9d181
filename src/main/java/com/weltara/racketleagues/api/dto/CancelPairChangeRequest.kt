/*
 * Serializable payload with one string field, requestId, encoded under that name.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable data class CancelPairChangeRequest(val requestId: String)
