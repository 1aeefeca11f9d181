/*
 * Describes a store item for display; trialDays is null unless a value is given.
 */
package com.weltara.racketleagues.billing

data class Product(
    val productId: String,
    val title: String,
    val description: String,
    val formattedPrice: String,
    val isSubscription: Boolean,
    val trialDays: Int? = null
)
