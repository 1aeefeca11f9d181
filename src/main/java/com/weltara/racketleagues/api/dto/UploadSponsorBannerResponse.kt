/*
 * Serializable record pairing a message with a sponsor banner URL string.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class UploadSponsorBannerResponse(
    val message: String,
    val sponsorBannerUrl: String
)
