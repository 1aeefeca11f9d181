package com.weltara.racketleagues.ui.home

/**
 * Pending matches grouped into a results bucket and a schedules bucket.
 */
internal data class PendingBuckets(
    val results: List<PendingMatch>,
    val schedules: List<PendingMatch>,
)
