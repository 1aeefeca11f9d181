/*
 * Holds one league pairing of two player IDs as a kotlinx-serializable value, with status and
 * timestamps kept as plain strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent when decoding, but input lacking resolvedDisplayName
 * fails.
 */
@Serializable
data class Pair(
    val pairId: String,
    val leagueId: String,
    val player1Id: String,
    val player2Id: String,
    val player1Alias: String? = null,
    val player2Alias: String? = null,
    val status: String,
    val invitedBy: String,
    val acceptedAt: String? = null,
    val displayName: String? = null,
    val resolvedDisplayName: String,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
