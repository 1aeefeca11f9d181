/*
 * Holds a request to edit one league, identified by the required leagueId, with every other league
 * setting optional and null by default.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets any property except leagueId be missing from the input, in which
 * case it decodes as null. Input without leagueId fails to decode.
 */
@Serializable
data class EditLeagueRequest(
    val leagueId: String,
    val name: String? = null,
    val season: String? = null,
    val formatDescription: String? = null,
    val rulesText: String? = null,
    val totalRounds: Int? = null,
    val playersPerBox: Int? = null,
    val currentRound: Int? = null,
    val pointsForWin: Int? = null,
    val pointsForLoss: Int? = null,
    val pointsForDraw: Int? = null,
    val pointsForWalkover: Int? = null,
    val pointsNotPlayed: Int? = null,
    val matchFormat: String? = null,
    val badmintonScoring: String? = null,
    val status: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val partnerChangePolicy: String? = null,
    val refusalOutcome: String? = null,
    val allowLateEntry: Int? = null,
    val teamNaming: String? = null,
    val fixtureGeneration: String? = null,
)
