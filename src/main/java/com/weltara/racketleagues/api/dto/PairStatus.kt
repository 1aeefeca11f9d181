/*
 * Plain String constants for pair status values, compared as strings rather than enum members.
 */
package com.weltara.racketleagues.api.dto

object PairStatus {
    const val PENDING = "PENDING"
    const val ACTIVE = "ACTIVE"
    const val DISSOLVED = "DISSOLVED"
    const val WITHDRAWN = "WITHDRAWN"
}
