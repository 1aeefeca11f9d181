/*
 * Serializable reply with a message and an optional count.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing count field falls back to null.
 */
@Serializable
data class CountResponse(
    val message: String,
    val count: Int? = null
)
