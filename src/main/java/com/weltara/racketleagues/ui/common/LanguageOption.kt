package com.weltara.racketleagues.ui.common

/**
 * A language offered by the picker. [tag] is the language tag, or null for the system
 * language; [nameKey] is the translation key of its display name; [flag] is an emoji flag.
 */
internal data class LanguageOption(
    val tag: String?,
    val nameKey: String,
    val flag: String,
)
