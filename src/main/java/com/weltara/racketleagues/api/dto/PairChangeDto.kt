package com.weltara.racketleagues.api.dto

/** True while the request is still pending or awaiting the current partner. */
val PairChangeRequest.isOpen: Boolean
    get() = status == PairChangeStatus.PENDING || status == PairChangeStatus.AWAITING_CURRENT
