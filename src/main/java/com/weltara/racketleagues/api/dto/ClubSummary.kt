/*
 * Holds one club's identity, branding, sponsor links, role, admin sports and approval flag as a
 * serializable value.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails if clubId, name, slug, accentColour, role, adminSports or isApproved is missing,
 * while fields with defaults may be left out.
 */
@Serializable
data class ClubSummary(
    val clubId: String,
    val name: String,
    val slug: String,
    val accentColour: String,
    val allowAliasEdit: Boolean = false,
    val photoUrl: String? = null,
    val sponsorName: String? = null,
    val sponsorUrl: String? = null,
    val sponsorLogoUrl: String? = null,
    val sponsorBannerUrl: String? = null,
    val role: String,
    val adminSports: List<String>,
    val playsInLeagues: Boolean = true,
    val isApproved: Boolean,
)
