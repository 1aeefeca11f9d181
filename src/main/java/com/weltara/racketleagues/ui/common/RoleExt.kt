package com.weltara.racketleagues.ui.common

import com.weltara.racketleagues.api.dto.ClubRole

/**
 * Helpery do UI: co dana rola klubowa może zrobić.
 */
fun ClubRole.canManageBoxes(): Boolean = when (this) {
    // With no else branch, a new ClubRole value breaks compilation here until its access is
    // decided.
    ClubRole.SUPER_ADMIN, ClubRole.ADMIN -> true
    ClubRole.PLAYER, ClubRole.STAFF_ONLY -> false
}

fun ClubRole.canOverrideResults(): Boolean = when (this) {
    ClubRole.SUPER_ADMIN, ClubRole.ADMIN -> true
    ClubRole.PLAYER, ClubRole.STAFF_ONLY -> false
}
