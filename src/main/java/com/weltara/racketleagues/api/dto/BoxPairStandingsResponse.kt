package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Pair standings of one doubles box (`boxes.php?action=pair_standings`). */
@Serializable
data class BoxPairStandingsResponse(val standings: List<BoxPairStanding>)
