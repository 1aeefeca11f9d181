package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/**
 * A club member.
 */
@Serializable
data class ClubMemberDto(
    val playerId:     String,
    val displayAlias: String,
    val firstName:    String? = null,
    val lastName:     String? = null,
    val email:        String? = null,
    val role:         String,
    val adminSports:  List<String> = emptyList(),
    val isApproved:   Boolean,
    val joinedAt:     String? = null,
    val approvedAt:   String? = null,
    val archivedAt:   String? = null,
    val sports:       List<MemberSportDto> = emptyList(),
    val ratingStars:  Int? = null,
)
