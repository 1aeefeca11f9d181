/*
 * Serializable reply with a message plus sponsor name and URL, both defaulting to null.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetSponsorResponse(val message: String, val sponsorName: String? = null, val sponsorUrl: String? = null)
