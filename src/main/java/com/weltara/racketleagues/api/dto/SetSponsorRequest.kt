package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Request object for setting sponsor.
 */
@Serializable
data class SetSponsorRequest(
    val sponsorName: String,
    val sponsorUrl: String? = null
)
