package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Response from backend after verifying a purchase.
 */
@Serializable
data class VerifyPurchaseResponse(
    val subscriptionId: String? = null,
    val clubId: String,
    val status: String,
    val platform: String,
    val productId: String,
    val trialEndsAt: String? = null,
    val currentPeriodEnd: String? = null,
    val autoRenewing: Boolean = false,
    val message: String? = null,
)
