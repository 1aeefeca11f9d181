/*
 * Serializable message and filename; isApproved falls back to false when absent.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class UploadPhotoResponse(
    val message: String,
    val filename: String,
    val isApproved: Boolean = false
)
