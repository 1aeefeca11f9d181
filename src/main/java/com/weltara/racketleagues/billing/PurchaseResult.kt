/*
 * Closed set of purchase outcomes: success with a Purchase, cancellation, or failure with a
 * message that may be null.
 */
package com.weltara.racketleagues.billing

sealed interface PurchaseResult {
    data class Success(val purchase: Purchase) : PurchaseResult
    data object Cancelled : PurchaseResult
    data class Failed(val message: String?) : PurchaseResult
}
