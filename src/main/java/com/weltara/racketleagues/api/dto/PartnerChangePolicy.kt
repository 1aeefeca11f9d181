/*
 * Plain String constants for the partner change policy values, used as raw strings.
 */
package com.weltara.racketleagues.api.dto

object PartnerChangePolicy {
    const val BOTH_AGREE = "BOTH_AGREE"
    const val ADMIN_ONLY = "ADMIN_ONLY"
    const val NOT_ALLOWED = "NOT_ALLOWED"
}
