/*
 * Serializable holder for an email, two optional sport lists and an admin flag that defaults to
 * false.
 */
package com.weltara.racketleagues.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class InviteMemberRequest(
    val email: String,
    val sports: List<String>? = null,
    val makeAdmin: Boolean = false,
    val adminSports: List<String>? = null,
)
