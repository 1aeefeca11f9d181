/*
 * Ranks players by alias ignoring case: both aliases are lowercased before comparing, so "Ann" and
 * "ann" compare as equal (0).
 */
package com.weltara.racketleagues.ui.box

import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import java.util.Comparator

/**
 * Orders players by display alias.
 */
class PlayerAliasComparator : Comparator<LeagueOptInPlayer> {
    override fun compare(a: LeagueOptInPlayer, b: LeagueOptInPlayer): Int {
        val ua = a.displayAlias.lowercase()
        val ub = b.displayAlias.lowercase()
        return compareValues(ua, ub)
    }
}
