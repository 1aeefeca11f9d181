/*
 * Serializable wrapper that carries a list of BoxStanding entries under the standings key.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BoxStandingsResponse(
    val standings: List<BoxStanding>,
)
