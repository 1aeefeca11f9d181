package com.weltara.racketleagues.ui.profile

import kotlin.comparisons.compareValues

/** Orders history entries by the sort key of their match, descending. */
internal class SortKeyDescendingComparator<T> : Comparator<HistoryEntry> {
    /**
     * Passing b before a reverses the natural order, so larger sort keys come first.
     */
    override fun compare(a: HistoryEntry, b: HistoryEntry): Int =
        compareValues(sortKey(b.match), sortKey(a.match))
}
