package com.weltara.racketleagues.ui.common

import java.util.TimeZone

/**
 * Returns the ID of the device's default time zone, or `"UTC"` when it is blank.
 */
fun currentDeviceTimezone(): String {
    // Any non-blank ID is returned as reported, with no further validation.
    val id = TimeZone.getDefault().id
    return if (!id.isNullOrBlank()) id else "UTC"
}
