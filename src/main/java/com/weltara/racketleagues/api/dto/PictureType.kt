package com.weltara.racketleagues.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Picture status for a profile photo.
 */
@Serializable
enum class PictureType {
    /**
     * Wire values are these lowercase names, so renaming constants keeps JSON unchanged.
     */
    @SerialName("none") NONE,
    @SerialName("icon") ICON,
    @SerialName("photo") PHOTO,
}
