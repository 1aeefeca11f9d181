package com.weltara.racketleagues.ui.admin

import com.weltara.racketleagues.api.dto.ClubMemberDto

/** A pending action of the given kind against one club member. */
internal data class PendingAction(val member: ClubMemberDto, val kind: ActionKind)
