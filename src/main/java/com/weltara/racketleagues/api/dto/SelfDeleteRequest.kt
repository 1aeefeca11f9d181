package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Request body for deleting the user's own account. */
@Serializable
data class SelfDeleteRequest(val password: String)
