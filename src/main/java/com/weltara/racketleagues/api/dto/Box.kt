/*
 * Holds one league box as a serializable record with its level, capacity, slot counts and player
 * totals.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding; the other five are required.
 */
@Serializable
data class Box(
    val boxId: String,
    val leagueId: String,
    val name: String,
    val level: Int,
    val maxPlayers: Int,
    val promotionSlots: Int = 1,
    val relegationSlots: Int = 1,
    val createdAt: String? = null,
    val playerIds: List<String> = emptyList(),
    val playerCount: Int = 0,
    val pendingCount: Int = 0,
)
