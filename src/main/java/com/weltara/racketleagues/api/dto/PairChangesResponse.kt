package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** List of pair change requests. */
@Serializable
data class PairChangesResponse(val requests: List<PairChangeRequest>)
