package com.weltara.racketleagues.ui.admin

/** Enumerates the allowed values of feedback category. */
enum class FeedbackCategory(val wire: String, val prettyKey: String) {
    /**
     * wire is the stored or sent value; prettyKey is a translation key.
     */
    FEATURE("feature", "feedback_category_feature"),
    BUG("bug", "feedback_category_bug"),
    OTHER("other", "feedback_category_other"),
}
