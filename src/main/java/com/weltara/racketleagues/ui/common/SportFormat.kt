package com.weltara.racketleagues.ui.common

import androidx.compose.runtime.Composable
import com.weltara.racketleagues.model.BadmintonScoring
import com.weltara.racketleagues.model.Sport

/**
 * Pretty-print a sport's wire name for UI display. Lowercases everything
 * except the first letter and replaces underscores with spaces, so
 * "TABLE_TENNIS" → "Table tennis".
 */
fun prettySport(name: String): String = when (name.uppercase()) {
    "TENNIS" -> "Tennis"
    "PADEL" -> "Padel"
    "SQUASH" -> "Squash"
    "TABLE_TENNIS" -> "Table tennis"
    "BADMINTON" -> "Badminton"
    else -> name.replace('_', ' ').lowercase().replaceFirstChar { it.titlecase() }
}

/** Locale-aware variant: look up the display label via [translate].
 *  Only used for the five known types — anything else falls back to
 *  the English prettifier. */
fun prettySport(name: String, localeTag: String?): String = when (name.uppercase()) {
    "TENNIS" -> translate(localeTag, "sport_tennis")
    "PADEL" -> translate(localeTag, "sport_padel")
    "SQUASH" -> translate(localeTag, "sport_squash")
    "TABLE_TENNIS" -> translate(localeTag, "sport_table_tennis")
    "BADMINTON" -> translate(localeTag, "sport_badminton")
    else -> name.replace('_', ' ').lowercase().replaceFirstChar { it.titlecase() }
}

/** Reactive sport-name helper for Composables. Same shape as
 *  [prettySport] but pulls the label via [tr]. Prefer this in Screen
 *  bodies; use [prettySport] anywhere outside composition. */
@Composable
fun prettySportLocalised(name: String): String = when (name.uppercase()) {
    "TENNIS" -> tr("sport_tennis")
    "PADEL" -> tr("sport_padel")
    "SQUASH" -> tr("sport_squash")
    "TABLE_TENNIS" -> tr("sport_table_tennis")
    "BADMINTON" -> tr("sport_badminton")
    else -> name.replace('_', ' ').lowercase().replaceFirstChar { it.titlecase() }
}

/**
 * Sport has exactly the five values matched in shortCode, so through this extension the else
 * branch of prettySport is never reached.
 */
fun Sport.displayName(): String = prettySport(name)

/**
 * Alias that delegates, so both names always give the same text.
 */
fun Sport.prettyName(): String = displayName()

fun Sport.displayName(localeTag: String?): String = prettySport(name, localeTag)

fun Sport.prettyName(localeTag: String?): String = displayName(localeTag)

/** Composable variant of the displayable-name extension. */
@Composable
fun Sport.displayNameLocalised(): String = prettySportLocalised(name)

@Composable
fun Sport.prettyNameLocalised(): String = displayNameLocalised()

/**
 * The when lists every Sport with no else, so adding a Sport value stops compilation here until it
 * gets a code. Codes are fixed, not derived from the name: TABLE_TENNIS is "TB".
 */
fun Sport.shortCode(): String = when (this) {
    Sport.TENNIS -> "TN"
    Sport.PADEL -> "PD"
    Sport.SQUASH -> "SQ"
    Sport.TABLE_TENNIS -> "TB"
    Sport.BADMINTON -> "BD"
}

// ─── Badminton set-format presentation ──────────────────────────────────────
//
// Badminton has a selectable set format — TO_21 (BWF international
// standard) versus TO_15 (club short-format). Unknown values default to
// TO_21.

/** Short human label ("Games to 21") for a scoring format. */
fun BadmintonScoring.label(): String = when (this) {
    // No else branch, so a new BadmintonScoring value must be handled here and in the five
    // siblings below before the file compiles.
    BadmintonScoring.TO_21 -> "Games to 21"
    BadmintonScoring.TO_15 -> "Games to 15"
}

/** One-line description of a scoring format. */
fun BadmintonScoring.description(): String = when (this) {
    // "Cap" is a hard ceiling on the win-by-2 rule: under TO_21 a game at 29–29 ends on the next
    // rally, 30–29. By the same rule, TO_15 at 20–20 ends 21–20.
    BadmintonScoring.TO_21 -> "BWF international standard. First to 21, win by 2, cap 30."
    BadmintonScoring.TO_15 -> "Shorter club games. First to 15, win by 2, cap 21. Also what the BWF is trialling."
}

// Locale-aware siblings — take an IETF tag at the call site.
fun BadmintonScoring.label(localeTag: String?): String = when (this) {
    BadmintonScoring.TO_21 -> translate(localeTag, "badminton_scoring_to_21_label")
    BadmintonScoring.TO_15 -> translate(localeTag, "badminton_scoring_to_15_label")
}
fun BadmintonScoring.description(localeTag: String?): String = when (this) {
    BadmintonScoring.TO_21 -> translate(localeTag, "badminton_scoring_to_21_desc")
    BadmintonScoring.TO_15 -> translate(localeTag, "badminton_scoring_to_15_desc")
}

// Composable variants — drop-in for Compose call sites.
@Composable
fun BadmintonScoring.labelLocalised(): String = when (this) {
    // These keys must match the ones in the localeTag overloads so Compose and non-Compose callers
    // show the same text.
    BadmintonScoring.TO_21 -> tr("badminton_scoring_to_21_label")
    BadmintonScoring.TO_15 -> tr("badminton_scoring_to_15_label")
}
@Composable
fun BadmintonScoring.descriptionLocalised(): String = when (this) {
    BadmintonScoring.TO_21 -> tr("badminton_scoring_to_21_desc")
    BadmintonScoring.TO_15 -> tr("badminton_scoring_to_15_desc")
}

/** Parses a wire value, falling back to TO_21 when it is missing or unknown. */
fun String?.asBadmintonScoringOrDefault(): BadmintonScoring =
    BadmintonScoring.fromWire(this) ?: BadmintonScoring.TO_21
