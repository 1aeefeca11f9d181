/*
 * Holds one league match as a serializable record: its league, box and round, up to four player
 * ids and aliases, status, scheduling proposal, result and confirmation fields, set scores, and
 * team pair fields, with shape defaulting to "SINGLES". A single match record carries both singles
 * fields (winnerId, loserId) and pair fields (winningPairId, team ids).
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires matchId, leagueId, boxId, roundNumber and status when
 * decoding, because they have no defaults; any other absent key takes its default (null, 0, empty
 * list or "SINGLES").
 */
@Serializable
data class Match(
    val matchId: String,
    val leagueId: String,
    val boxId: String,
    val roundNumber: Int,
    val player1Id: String? = null,
    val player2Id: String? = null,
    val player3Id: String? = null,
    val player4Id: String? = null,
    val player1Alias: String? = null,
    val player2Alias: String? = null,
    val player3Alias: String? = null,
    val player4Alias: String? = null,
    val status: String,
    val scheduledDate: String? = null,
    val completedDate: String? = null,
    val venue: String? = null,
    val winnerId: String? = null,
    val loserId: String? = null,
    val winningPairId: String? = null,  // pairs result
    val losingPairId: String? = null,
    val winningTeam: Int? = null,
    val submittedBy: String? = null,
    val confirmedBy: String? = null,
    val confirmedAt: String? = null,
    val adminOverride: Int = 0,
    val overriddenBy: String? = null,
    val proposedBy: String? = null,
    val proposedTime: String? = null,
    val scheduleStatus: String? = null,
    val scheduleNote: String? = null,
    val notes: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val scores: List<SetScore> = emptyList(),
    // Pairs fields
    val team1PairId: String? = null,
    val team2PairId: String? = null,
    val team1PairName: String? = null,
    val team2PairName: String? = null,
    val team1DisplayName: String? = null,
    val team2DisplayName: String? = null,
    val team1Player1Id: String? = null,
    val team1Player2Id: String? = null,
    val team2Player1Id: String? = null,
    val team2Player2Id: String? = null,
    val shape: String = "SINGLES"
)
