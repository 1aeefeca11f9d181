/*
 * Serializable SafeSearch likelihood buckets for API data transfer.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** SafeSearch likelihood bucket. */
@Serializable
enum class SafeSearchLikelihood {
    UNKNOWN,
    /**
     * From here on, declaration order rises with likelihood.
     */
    VERY_UNLIKELY,
    UNLIKELY,
    POSSIBLE,
    LIKELY,
    VERY_LIKELY,
}
