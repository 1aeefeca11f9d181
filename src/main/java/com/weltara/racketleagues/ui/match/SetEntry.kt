package com.weltara.racketleagues.ui.match

/**
 * Per-set in-flight state. The four text strings mirror the four score-input
 * cells: match scores for both sides, and the optional tie-break cells.
 */
data class SetEntry(
    val p1: String = "",
    val p2: String = "",
    val tb1: String = "",
    val tb2: String = "",
) {
    /**
     * Whitespace-only cells count as blank, so a row of spaces is treated as empty.
     */
    fun isBlank(): Boolean =
        p1.isBlank() && p2.isBlank() && tb1.isBlank() && tb2.isBlank()

    /**
     * Tie-break cells are not checked here and may stay blank.
     */
    fun bothPrimariesFilled(): Boolean = p1.isNotBlank() && p2.isNotBlank()
}
