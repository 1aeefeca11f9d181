package com.weltara.racketleagues.ui.common

/**
 * Result parts for the UK date+time field. Hour and minute are null when no
 * time is set.
 */
data class UkDateTimeParts(
    val dateMillis: Long,
    val hour: Int?,
    val minute: Int?,
)
