/*
 * Serializable response holding one LadderEntry with a sport name and an optional season.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Because season defaults to null, input without a season key still decodes.
 */
@Serializable
data class MyRankResponse(
    val player: LadderEntry,
    val sport:  String,
    val season: String? = null,
)
