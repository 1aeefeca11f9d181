package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** The plain `{message}` reply most actions give. */
@Serializable
data class MessageResponse(val message: String)
