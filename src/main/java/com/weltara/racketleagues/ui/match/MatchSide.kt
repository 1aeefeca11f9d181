package com.weltara.racketleagues.ui.match

/**
 * Which side of a match an actor fielded. Used across singles and doubles
 * shapes so participation checks, labels, and win/loss are decided in one place.
 */
enum class MatchSide { TEAM1, TEAM2 }
