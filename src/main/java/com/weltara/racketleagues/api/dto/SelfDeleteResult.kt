/*
 * Represents a self-delete outcome: success with a message, or blocked by the listed owned clubs.
 */
package com.weltara.racketleagues.api.dto

sealed class SelfDeleteResult {
    data class Success(val message: String) : SelfDeleteResult()
    data class BlockedByOwnership(
        val clubs: List<OwnedClubRef>,
        val message: String,
    ) : SelfDeleteResult()
}
