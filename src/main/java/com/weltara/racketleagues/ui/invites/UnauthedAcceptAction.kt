/*
 * Accepts an invite for a visitor without a session by sending the typed account fields with the
 * token, then rebuilding a session for the returned player id and passing it to the caller.
 * Failures other than cancellation go into the error state instead of propagating.
 */
package com.weltara.racketleagues.ui.invites

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.AcceptInviteRequest
import com.weltara.racketleagues.api.dto.InviteLookupResponse
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Logged-out path: accept the invite with the entered account details,
 * then attach the new account to the invited club.
 */
suspend fun unauthedAcceptAction(
    api: RacketLeaguesApi,
    token: String,
    onAccepted: (LoginResponse) -> Unit,
    currentLocaleTag: String?,
    invite: InviteLookupResponse,
    displayAlias: MutableState<String>,
    password: MutableState<String>,
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        // Trimmed once and reused, so the hydrated session carries exactly the alias the server
        // received; the password is sent untrimmed.
        val alias = displayAlias.value.trim()
        val accepted = api.acceptInvite(
            AcceptInviteRequest(
                token = token,
                password = password.value,
                displayAlias = alias,
                firstName = firstName.value.trim(),
                lastName = lastName.value.trim(),
            ),
        )
        // Rebuild the session with the alias that was just submitted.
        val session = api.hydrateSessionAfterAccept(
            playerId = accepted.playerId,
            displayAlias = alias,
        )
        // Reached only when both calls succeed.
        onAccepted(session)
    } catch (ex: RacketLeaguesApiException) {
        error.value = ex.message
            ?: translate(currentLocaleTag, "accept_invite_join_failed", invite.clubName)
    } catch (ex: CancellationException) {
        // Rethrown so coroutine cancellation propagates rather than showing as an error; this must
        // precede the Throwable catch.
        throw ex
    } catch (ex: Throwable) {
        // Falls back from the message to the class simple name, then to the localized join-failed
        // text.
        error.value = ex.message
            ?: ex::class.simpleName
            ?: translate(currentLocaleTag, "accept_invite_join_failed", invite.clubName)
    } finally {
        // Cleared on success, failure and cancellation alike.
        busy.value = false
    }
}
