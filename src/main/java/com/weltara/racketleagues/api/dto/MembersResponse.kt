package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** A club's members (`clubs.php?action=members`). */
@Serializable
data class MembersResponse(val members: List<ClubMemberDto>)
