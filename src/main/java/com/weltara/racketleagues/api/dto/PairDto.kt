package com.weltara.racketleagues.api.dto

/** True while the pair's status is pending. */
val Pair.isPending: Boolean get() = status == "PENDING"

/** True when the pair's status is active. */
val Pair.isActive: Boolean get() = status == "ACTIVE"
