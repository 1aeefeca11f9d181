/*
 * Holds the fields of a serialized league-creation payload as plain strings and nullable integers,
 * with no checks of its own.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only sport, name and season lack defaults, so kotlinx.serialization fails to decode input
 * missing any of them, while every other field may be omitted and then stays null.
 */
@Serializable
data class CreateLeagueRequest(
    val sport: String,
    val name: String,
    val season: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val totalRounds: Int? = null,
    val playersPerBox: Int? = null,
    val pointsForWin: Int? = null,
    val pointsForLoss: Int? = null,
    val pointsForDraw: Int? = null,
    val pointsForWalkover: Int? = null,
    val pointsNotPlayed: Int? = null,
    val matchFormat: String? = null,
    val badmintonScoring: String? = null,
    val formatDescription: String? = null,
    val rulesText: String? = null,
    val discipline: String? = null,
    val pairingMode: String? = null,
    val partnerChangePolicy: String? = null,
    val refusalOutcome: String? = null,
    val allowLateEntry: Int? = null,
    val teamNaming: String? = null,
    val fixtureGeneration: String? = null,
)
