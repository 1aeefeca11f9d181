package com.weltara.racketleagues.deeplink

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the most recent invite token as Compose state until it is consumed.
 *
 * Cleared after consumption so the invite flow isn't triggered again.
 */
object DeepLinkState {
    var pendingInviteToken: String? by mutableStateOf(null)
        private set

    /**
     * Passing null clears any pending token, and a new token replaces one that was never consumed.
     */
    fun pushInviteToken(token: String?) {
        pendingInviteToken = token
    }

    fun consumeInviteToken() {
        pendingInviteToken = null
    }
}
