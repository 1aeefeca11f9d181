package com.weltara.racketleagues.ui.box

import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import java.util.Comparator

/**
 * Every compared element must be a LeagueOptInPlayer; any other T fails the cast.
 */
class PlayerAliasComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Lowercasing ignores case, so "Ann" and "ann" tie.
        val ua = (a as LeagueOptInPlayer).displayAlias.lowercase()
        val ub = (b as LeagueOptInPlayer).displayAlias.lowercase()
        return compareValues(ua, ub)
    }
}
