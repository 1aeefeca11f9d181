package com.weltara.racketleagues.ui.match

import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.isDoubles

/**
 * Determines whether [actorPlayerId] participated in this match and, if so, on
 * which side of the score. For singles this is `TEAM1` for `player1` and
 * `TEAM2` for `player2`. For other doubles shapes it's whichever team contains
 * the actor. For rotating doubles the actor fields a side as either
 * `(player1 & player3)` or `(player2 & player4)`.
 */
fun Match.actorSide(actorPlayerId: String): MatchSide? = when {
    !(this.isDoubles()) -> when (actorPlayerId) {
        player1Id -> MatchSide.TEAM1
        player2Id -> MatchSide.TEAM2
        else -> null
    }
    // Rotating pairs are matched on the individual player fields, since those matches have no
    // fixed team fields.
    shape == "ROTATING_PAIR" -> when (actorPlayerId) {
        player1Id, player3Id -> MatchSide.TEAM1
        player2Id, player4Id -> MatchSide.TEAM2
        else -> null
    }
    else -> when (actorPlayerId) {
        team1Player1Id, team1Player2Id -> MatchSide.TEAM1
        team2Player1Id, team2Player2Id -> MatchSide.TEAM2
        else -> null
    }
}

fun Match.isParticipant(actorPlayerId: String): Boolean = actorSide(actorPlayerId) != null

/** Friendly "the side I was on" label, or null if actor isn't a participant. */
fun Match.actorSideLabel(actorPlayerId: String): String? = when (actorSide(actorPlayerId)) {
    MatchSide.TEAM1 -> team1Label() ?: player1Alias
    MatchSide.TEAM2 -> team2Label() ?: player2Alias
    null -> null
}

/** Friendly "the other side" label, or null if actor isn't a participant. */
fun Match.opponentSideLabel(actorPlayerId: String): String? = when (actorSide(actorPlayerId)) {
    MatchSide.TEAM1 -> team2Label() ?: player2Alias
    MatchSide.TEAM2 -> team1Label() ?: player1Alias
    null -> null
}

/** Whether the actor's side won. Null if the actor isn't a participant. */
fun Match.actorWon(actorPlayerId: String): Boolean? {
    val side = actorSide(actorPlayerId) ?: return null
    return if (isDoubles()) {
        // Doubles winners are stored as a team number, so a missing winner gives null (undecided)
        // and any value other than 1 or 2 counts as a loss for both sides.
        val wt = winningTeam ?: return null
        (wt == 1 && side == MatchSide.TEAM1) || (wt == 2 && side == MatchSide.TEAM2)
    } else {
        val w = winnerId ?: return null
        (side == MatchSide.TEAM1 && w == player1Id) || (side == MatchSide.TEAM2 && w == player2Id)
    }
}

fun Match.team1Label(): String? {
    // Singles has no team label, so the side-label callers fall back to the player alias.
    if (!isDoubles()) return null
    return if (shape == "ROTATING_PAIR") {
        // Each player falls back to their id when no alias is set.
        joinAliases(player1Alias ?: player1Id, player3Alias ?: player3Id)
    } else {
        team1DisplayName ?: team1PairName
    }
}

fun Match.team2Label(): String? {
    if (!isDoubles()) return null
    return if (shape == "ROTATING_PAIR") {
        joinAliases(player2Alias ?: player2Id, player4Alias ?: player4Id)
    } else {
        team2DisplayName ?: team2PairName
    }
}

/**
 * Blank names are dropped rather than joined: ("Ana", "Bo") gives "Ana & Bo", ("Ana", " ") gives
 * "Ana", and two blanks give null.
 */
private fun joinAliases(a: String?, b: String?): String? {
    val ta = a?.takeIf { it.isNotBlank() }
    val tb = b?.takeIf { it.isNotBlank() }
    return when {
        ta != null && tb != null -> "$ta & $tb"
        ta != null -> ta
        tb != null -> tb
        else -> null
    }
}
