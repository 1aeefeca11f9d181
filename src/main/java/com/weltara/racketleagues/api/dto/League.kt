/*
 * Holds one league's settings as a serializable value: identity and season, round schedule, box
 * size, points per match result, match format and scoring text, opt-in counts, and discipline and
 * pairing options.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, the six fields without defaults must be present or decoding fails; each other
 * field falls back to its default, so an unconfigured league scores 3 for a win and 2 for a draw.
 */
@Serializable
data class League(
    val leagueId: String,
    val clubId: String,
    val sport: String,
    val name: String,
    val season: String,
    val status: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val roundDurationDays: Int = 28,
    val currentRound: Int = 1,
    val totalRounds: Int = 6,
    val playersPerBox: Int = 6,
    val pointsForWin: Int = 3,
    val pointsForLoss: Int = 0,
    val pointsForDraw: Int = 2,
    val pointsForWalkover: Int = 0,
    val pointsNotPlayed: Int = 0,
    val matchFormat: String = "BEST_OF_3",
    val badmintonScoring: String? = null,
    val formatDescription: String? = null,
    val rulesText: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val optInCount: Int? = null,
    val activePairCount: Int? = null,
    val isOptedIn: Boolean? = null,
    // --- Discipline ---
    val discipline: String = "SINGLES",
    val pairingMode: String = "SINGLE",
    val partnerChangePolicy: String = "NOT_ALLOWED",
    val refusalOutcome: String = "DISSOLVE",
    val allowLateEntry: Int = 1,
    val teamNaming: String = "AUTO",
    val fixtureGeneration: String = "MANUAL",
)
