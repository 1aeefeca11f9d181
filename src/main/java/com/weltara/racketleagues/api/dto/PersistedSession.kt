package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** The persisted format of a login session. */
@Serializable
internal data class PersistedSession(
    val version: Int,
    val session: LoginResponse,
)
