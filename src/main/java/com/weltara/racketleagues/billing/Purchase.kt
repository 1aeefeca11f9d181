/*
 * Records one purchase with its token, its time in milliseconds, and its subscription and
 * acknowledgement flags.
 */
package com.weltara.racketleagues.billing

data class Purchase(
    val productId: String,
    val purchaseToken: String,
    val purchaseTimeMillis: Long,
    val isSubscription: Boolean,
    val acknowledged: Boolean
)
