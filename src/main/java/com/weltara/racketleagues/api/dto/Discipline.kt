/*
 * Groups the two discipline values, SINGLES and DOUBLES, as compile-time string constants.
 */
package com.weltara.racketleagues.api.dto

object Discipline {
    const val SINGLES = "SINGLES"
    const val DOUBLES = "DOUBLES"
}
