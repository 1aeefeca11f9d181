/*
 * Serializable record pairing a name with a url string; both fields are required, since neither
 * has a default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IconItem(
    val name: String,
    val url: String
)
