/*
 * Serializable wrapper that carries a list of League objects under the key leagues.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MyLeaguesResponse(
    val leagues: List<League>,
)
