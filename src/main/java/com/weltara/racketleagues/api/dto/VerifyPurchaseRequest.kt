/*
 * Serializable request carrying four required strings: club id, platform, purchase token, product
 * id.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPurchaseRequest(
    val clubId: String,
    val platform: String,
    val purchaseToken: String,
    val productId: String,
)
