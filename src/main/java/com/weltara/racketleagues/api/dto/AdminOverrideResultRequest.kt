/*
 * Carries an admin's replacement set scores for one match; both winner fields default to null when
 * omitted.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdminOverrideResultRequest(
    val matchId: String,
    val scores: List<SetScore>,
    val winnerId: String? = null,
    val winningTeam: Int? = null,
)
