/*
 * String constants for pair change request states, compared against a request's status string.
 */
package com.weltara.racketleagues.api.dto

/** PairChangeStatus values carried on the wire. */
object PairChangeStatus {
    const val PENDING = "PENDING"

    const val AWAITING_CURRENT = "AWAITING_CURRENT"

    /**
     * These four are closed states, since isOpen checks only PENDING and AWAITING_CURRENT.
     */
    const val APPROVED = "APPROVED"
    const val DECLINED_BY_NEW = "DECLINED_BY_NEW"
    const val CANCELLED = "CANCELLED"
    const val WITHDRAWN = "WITHDRAWN"
}
