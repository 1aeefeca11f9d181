package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** The signed-in player's clubs (`clubs.php?action=my_memberships`). */
@Serializable
data class MembershipsResponse(val clubs: List<ClubMembershipDto>)
