/*
 * Maps each MatchFormat value to localized text through tr lookups, one key for a short label and
 * one for a one-line description; both mappings are composable, so they must be called during
 * composition. A plain helper turns stored wire strings back into a format. Neither when has an
 * else branch, so adding a MatchFormat value stops compilation until both gain a branch.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.runtime.Composable
import com.weltara.racketleagues.model.MatchFormat

/** Localized display label for a [MatchFormat]. */
@Composable
fun MatchFormat.label(): String = when (this) {
    // Label keys follow match_format_<format>_label.
    MatchFormat.BEST_OF_3 -> tr("match_format_best_of_3_label")
    MatchFormat.BEST_OF_5 -> tr("match_format_best_of_5_label")
    MatchFormat.BEST_OF_7 -> tr("match_format_best_of_7_label")
    MatchFormat.SINGLE_SET -> tr("match_format_single_set_label")
    MatchFormat.PRO_SET -> tr("match_format_pro_set_label")
    MatchFormat.SHORT_SETS -> tr("match_format_short_sets_label")
    MatchFormat.CUSTOM -> tr("match_format_custom_label")
}

/** Localized one-line description of a [MatchFormat]. */
@Composable
fun MatchFormat.description(): String = when (this) {
    // Description keys use the same stem, ending in _desc.
    MatchFormat.BEST_OF_3 -> tr("match_format_best_of_3_desc")
    MatchFormat.BEST_OF_5 -> tr("match_format_best_of_5_desc")
    MatchFormat.BEST_OF_7 -> tr("match_format_best_of_7_desc")
    MatchFormat.SINGLE_SET -> tr("match_format_single_set_desc")
    MatchFormat.PRO_SET -> tr("match_format_pro_set_desc")
    MatchFormat.SHORT_SETS -> tr("match_format_short_sets_desc")
    MatchFormat.CUSTOM -> tr("match_format_custom_desc")
}

/** Resolve a stored wire-format string to a [MatchFormat], defaulting to BEST_OF_3. */
fun String.asMatchFormatOrDefault(): MatchFormat =
    MatchFormat.fromWire(this) ?: MatchFormat.BEST_OF_3
