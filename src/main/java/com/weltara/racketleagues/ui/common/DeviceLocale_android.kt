package com.weltara.racketleagues.ui.common

import java.util.Locale

/**
 * Returns the BCP 47 tag of the device's default locale, or `"en-GB"` when the tag
 * is blank or undetermined.
 */
fun currentDeviceLocaleTag(): String {
    // The root locale reports "und", which maps to "en-GB" below.
    val tag = Locale.getDefault().toLanguageTag()
    // "und" is the tag reported for an undetermined locale
    return if (!tag.isNullOrBlank() && tag != "und") tag else "en-GB"
}
