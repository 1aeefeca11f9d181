package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Generic pair-action response carrying a message. */
@Serializable
data class PairActionResponse(val message: String)
