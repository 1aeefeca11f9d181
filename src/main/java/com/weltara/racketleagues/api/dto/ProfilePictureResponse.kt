/*
 * Serializable profile picture payload holding its type, optional icon or photo references, and
 * approval flag.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only pictureType is required; absent fields decode to null, or false for isApproved.
 */
@Serializable
data class ProfilePictureResponse(
    val pictureType: PictureType,
    val iconName: String? = null,
    val iconUrl: String? = null,
    val photoUrl: String? = null,
    val isApproved: Boolean = false
)
