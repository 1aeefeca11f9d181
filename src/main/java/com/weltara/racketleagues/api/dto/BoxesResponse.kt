/*
 * Serializable wrapper whose single boxes field carries a list of Box values.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BoxesResponse(
    val boxes: List<Box>,
)
