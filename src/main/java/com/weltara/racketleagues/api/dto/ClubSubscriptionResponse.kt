/*
 * Carries a club's subscription state as a kotlinx.serialization data object, with dates kept as
 * plain strings.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Only clubId, hasSubscription and isActive are required when decoding; missing fields fall back
 * to null or false.
 */
@Serializable
data class ClubSubscriptionResponse(
    val clubId: String,
    val hasSubscription: Boolean,
    val isActive: Boolean,
    val status: String? = null,
    val platform: String? = null,
    val productId: String? = null,
    val trialEndsAt: String? = null,
    val currentPeriodEnd: String? = null,
    val autoRenewing: Boolean = false,
    val isSuperAdmin: Boolean = false,
    val sponsorUnlocked: Boolean = false
)
