/*
 * Serializable wrapper whose single required field, icons, holds a list of IconItem records.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IconsResponse(
    val icons: List<IconItem>
)
