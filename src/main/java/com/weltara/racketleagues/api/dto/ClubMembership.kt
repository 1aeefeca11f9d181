/*
 * Carries one club as seen by its member: identity, branding, sponsor links, the caller's role and
 * per-sport memberships.
 */
package com.weltara.racketleagues.api.dto

import com.weltara.racketleagues.model.Sport

/**
 * adminSports is a Set, so no sport repeats.
 */
data class ClubMembership(
    val clubId: String,
    val name: String,
    val slug: String,
    val joinCode: String?,
    val accentColour: String?,
    val allowAliasEdit: Boolean,
    val logoFilename: String?,
    val photoUrl: String?,
    val sponsorName: String?,
    val sponsorUrl: String?,
    val sponsorLogoUrl: String?,
    val sponsorBannerUrl: String?,
    val role: ClubRole,
    val adminSports: Set<Sport>,
    val playsInLeagues: Boolean,
    val isApproved: Boolean,
    val sports: List<ClubSportMembership>,
)
