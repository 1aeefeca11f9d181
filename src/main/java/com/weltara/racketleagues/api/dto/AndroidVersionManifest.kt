/*
 * Describes the newest Android build and its download URL; minSupportedVersionCode defaults to 1
 * when the serialized input omits it.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AndroidVersionManifest(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val downloadUrl: String,
    val minSupportedVersionCode: Int = 1,
)
