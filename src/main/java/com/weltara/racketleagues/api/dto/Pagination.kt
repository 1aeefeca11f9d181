package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Paging of the ladder rankings: [limit] rows from [offset] out of [total]. */
@Serializable
data class Pagination(
    val total: Int,
    val limit: Int,
    val offset: Int,
)
