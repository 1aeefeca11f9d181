package com.weltara.racketleagues.api.dto

/**
 * Outcome of leaving a club.
 */
sealed class LeaveClubResult {
    /**
     * The club was left. [forfeitedCount] is the number of items forfeited by leaving.
     */
    data class Success(val clubId: String, val forfeitedCount: Int) : LeaveClubResult()

    /**
     * Leaving was blocked because the user is a super admin. [message] explains why.
     */
    data class BlockedBySuperAdmin(val message: String) : LeaveClubResult()
}
