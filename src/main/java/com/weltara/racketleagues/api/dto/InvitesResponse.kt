/*
 * Serializable response wrapping a list of invites under the key invites.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitesResponse(val invites: List<InviteDto>)
