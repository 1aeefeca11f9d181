package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Body for member actions. */
@Serializable
data class MemberActionRequest(val playerId: String)
