/*
 * Serializable pair of strings: a message and a sponsor logo URL.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class UploadSponsorLogoResponse(
    val message: String,
    val sponsorLogoUrl: String,
)
