/*
 * Maps each sport to its scoring features, its offered match formats and its default format; each
 * default is one of that sport's offered formats, except squash, which offers none and gets null.
 */
package com.weltara.racketleagues.model

val Sport.usesSetTiebreak: Boolean
    get() = this == Sport.TENNIS || this == Sport.PADEL

val Sport.usesBadmintonScoring: Boolean
    get() = this == Sport.BADMINTON

// SQUASH offers no match formats, hence the empty list
fun Sport.availableMatchFormats(): List<MatchFormat> = when (this) {
    Sport.TENNIS,
    Sport.PADEL -> listOf(
        MatchFormat.BEST_OF_3,
        MatchFormat.BEST_OF_5,
        MatchFormat.SINGLE_SET,
        MatchFormat.PRO_SET,
        MatchFormat.SHORT_SETS,
        MatchFormat.CUSTOM,
    )
    Sport.SQUASH -> emptyList()
    // Table tennis is the only sport that offers BEST_OF_7.
    Sport.TABLE_TENNIS -> listOf(
        MatchFormat.BEST_OF_3,
        MatchFormat.BEST_OF_5,
        MatchFormat.BEST_OF_7,
    )
    Sport.BADMINTON -> listOf(
        MatchFormat.BEST_OF_3,
        MatchFormat.BEST_OF_5,
    )
}

/**
 * This when is exhaustive, so adding a Sport needs a branch here and in availableMatchFormats.
 */
fun Sport.defaultMatchFormat(): MatchFormat? = when (this) {
    Sport.TENNIS -> MatchFormat.BEST_OF_3
    Sport.PADEL -> MatchFormat.BEST_OF_3
    Sport.SQUASH -> null
    Sport.TABLE_TENNIS -> MatchFormat.BEST_OF_5
    Sport.BADMINTON -> MatchFormat.BEST_OF_3
}
