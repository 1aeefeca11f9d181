package com.weltara.racketleagues.api.dto

/** Schedule status values of a match. */
object ScheduleStatus {
    /**
     * Each value's string matches its constant name.
     */
    const val NONE = "NONE"
    const val PROPOSED = "PROPOSED"
    const val CONFIRMED = "CONFIRMED"
    const val DECLINED = "DECLINED"
}
