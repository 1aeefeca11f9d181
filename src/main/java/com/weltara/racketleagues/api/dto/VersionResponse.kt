package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Response containing the Android version manifest.
 */
@Serializable
data class VersionResponse(
    val android: AndroidVersionManifest? = null
)
