package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Body of `auth.php?action=refresh`. */
@Serializable
data class RefreshRequest(val refreshToken: String)
