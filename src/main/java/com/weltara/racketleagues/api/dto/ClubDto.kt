package com.weltara.racketleagues.api.dto

import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring

/** True if this membership grants admin rights for the given sport. */
fun ClubMembership.isAdminOf(sport: Sport): Boolean =
    role == ClubRole.SUPER_ADMIN || sport in adminSports

/** Map the wire DTO into the [ClubSummary] domain model. */
fun ClubMembershipDto.toSummary(): ClubSummary = ClubSummary(
    clubId = clubId,
    name = name,
    slug = slug,
    accentColour = accentColour ?: "#e87a1e",
    allowAliasEdit = allowAliasEdit,
    photoUrl = photoUrl,
    sponsorName = sponsorName,
    sponsorUrl = sponsorUrl,
    sponsorLogoUrl = sponsorLogoUrl,
    sponsorBannerUrl = sponsorBannerUrl,
    role = role,
    adminSports = adminSports,
    playsInLeagues = playsInLeagues,
    isApproved = isApproved,
)

/**
 * Map the wire DTO into the [ClubMembership] domain model. Unknown admin sports are dropped;
 * a sport row with an unknown sport falls back to tennis.
 */
fun ClubMembershipDto.asDomain(): ClubMembership = ClubMembership(
    clubId = clubId,
    name = name,
    slug = slug,
    joinCode = joinCode,
    accentColour = accentColour,
    allowAliasEdit = allowAliasEdit,
    logoFilename = logoFilename,
    photoUrl = photoUrl,
    sponsorName = sponsorName,
    sponsorUrl = sponsorUrl,
    sponsorLogoUrl = sponsorLogoUrl,
    sponsorBannerUrl = sponsorBannerUrl,
    role = ClubRole.fromWire(role),
    adminSports = adminSports.mapNotNull { Sport.fromWire(it) }.toSet(),
    playsInLeagues = playsInLeagues,
    isApproved = isApproved,
    sports = sports.map { sm ->
        ClubSportMembership(
            sport = Sport.fromWire(sm.sport) ?: Sport.TENNIS,
            squashScoring = sm.squashScoring?.let { SquashScoring.fromWire(it) },
            approved = sm.approved,
            requested = sm.requested,
        )
    },
)
