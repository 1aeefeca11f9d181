package com.weltara.racketleagues.ui.achievements

/**
 * Presentation metadata of one achievement badge: a stable storage [key],
 * translation keys for its title and description, and the emoji shown on
 * the badge.
 */
data class AchievementDef(
    val key: String,
    val titleKey: String,
    val descriptionKey: String,
    val emoji: String
)
