/*
 * Holds the static catalogue of achievements together with a lookup index built from it. The
 * catalogue lists ten entries in display order. In each entry, the title and description keys
 * follow the pattern achievement_<lowercased key>_title and achievement_<lowercased key>_desc; for
 * example, STREAK_5 maps to achievement_streak_5_title. The key itself is the value used to store
 * and look up an achievement.
 */
package com.weltara.racketleagues.ui.achievements

/**
 * The fixed, ordered list of achievements the app knows about.
 */
val ACHIEVEMENT_CATALOGUE: List<AchievementDef> = listOf(
    AchievementDef(
        key = "FIRST_MATCH",
        titleKey = "achievement_first_match_title",
        descriptionKey = "achievement_first_match_desc",
        emoji = "\uD83C\uDFBE" // 🎾
    ),
    AchievementDef(
        key = "FIRST_WIN",
        titleKey = "achievement_first_win_title",
        descriptionKey = "achievement_first_win_desc",
        emoji = "\uD83C\uDFC6" // 🏆
    ),
    AchievementDef(
        key = "MATCHES_10",
        titleKey = "achievement_matches_10_title",
        descriptionKey = "achievement_matches_10_desc",
        emoji = "\uD83D\uDD1F" // 🔟
    ),
    AchievementDef(
        key = "MATCHES_50",
        titleKey = "achievement_matches_50_title",
        descriptionKey = "achievement_matches_50_desc",
        emoji = "\uD83C\uDFAF" // 🎯
    ),
    AchievementDef(
        key = "MATCHES_100",
        titleKey = "achievement_matches_100_title",
        descriptionKey = "achievement_matches_100_desc",
        emoji = "\uD83D\uDCAF" // 💯
    ),
    AchievementDef(
        key = "STREAK_5",
        titleKey = "achievement_streak_5_title",
        descriptionKey = "achievement_streak_5_desc",
        emoji = "\uD83D\uDD25" // 🔥
    ),
    AchievementDef(
        key = "STREAK_10",
        titleKey = "achievement_streak_10_title",
        descriptionKey = "achievement_streak_10_desc",
        emoji = "⚡" // ⚡
    ),
    AchievementDef(
        key = "WIN_RATE_80",
        titleKey = "achievement_win_rate_80_title",
        descriptionKey = "achievement_win_rate_80_desc",
        emoji = "\uD83D\uDC51" // 👑
    ),
    AchievementDef(
        key = "SPORTS_2",
        titleKey = "achievement_sports_2_title",
        descriptionKey = "achievement_sports_2_desc",
        emoji = "\uD83D\uDD00" // 🔀
    ),
    AchievementDef(
        key = "SPORTS_5",
        titleKey = "achievement_sports_5_title",
        descriptionKey = "achievement_sports_5_desc",
        emoji = "\uD83C\uDF1F" // 🌟
    )
)

/**
 * The map is built from the catalogue, so it must stay declared after it, because top-level values
 * in one file initialise in textual order. associateBy keeps the last entry for a repeated key, so
 * a duplicate would hide the earlier definition from lookups while the list still shows both.
 * Looking up an unknown key returns null.
 */
val ACHIEVEMENT_BY_KEY: Map<String, AchievementDef> =
    ACHIEVEMENT_CATALOGUE.associateBy { it.key }
