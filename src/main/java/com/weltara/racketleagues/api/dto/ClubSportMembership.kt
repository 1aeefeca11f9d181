package com.weltara.racketleagues.api.dto

import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring

/** One sport within a club the caller is a member of. */
data class ClubSportMembership(
    val sport: Sport,
    val squashScoring: SquashScoring?,
    val approved: Boolean,
    val requested: Boolean,
)
