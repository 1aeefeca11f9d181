/*
 * Holds one club membership for serialization: the club's identity, branding and sponsor links,
 * the member's role, admin sports, approval state and per-sport memberships.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding, but accentColour has none, so it must be
 * present even when null.
 */
@Serializable
data class ClubMembershipDto(
    val clubId: String,
    val name: String,
    val slug: String,
    val joinCode: String? = null,
    val accentColour: String?,
    val timezone: String? = null,
    val allowAliasEdit: Boolean = false,
    val logoFilename: String? = null,
    val photoUrl: String? = null,
    val sponsorName: String? = null,
    val sponsorUrl: String? = null,
    val sponsorLogoUrl: String? = null,
    val sponsorBannerUrl: String? = null,
    val role: String,
    val adminSports: List<String>,
    val playsInLeagues: Boolean = true,
    val isApproved: Boolean,
    val sports: List<SportMembership>,
)
