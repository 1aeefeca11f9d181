package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

/** Pending pairs that invite the signed-in player (`pairs.php?action=invites`). */
@Serializable
data class PairInvitesResponse(val invites: List<Pair>)
