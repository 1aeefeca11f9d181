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
 * Logged-in path: the user already has a session, so we just attach their
 * profile to the invited club. No password / name capture.
 */
suspend fun authedAcceptAction(
    api: RacketLeaguesApi,
    token: String,
    currentSession: LoginResponse,
    onAccepted: (LoginResponse) -> Unit,
    currentLocaleTag: String?,
    invite: InviteLookupResponse,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        val accepted = api.acceptInvite(
            AcceptInviteRequest(token = token),
        )
        // Rebuild the session for the accepted player under the alias of the
        // current session.
        val session = api.hydrateSessionAfterAccept(
            playerId = accepted.playerId,
            displayAlias = currentSession.displayAlias,
        )
        // Reached only when both the accept and the hydrate calls succeed.
        onAccepted(session)
    } catch (ex: RacketLeaguesApiException) {
        error.value = ex.message
            ?: translate(currentLocaleTag, "accept_invite_join_failed", invite.clubName)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        // Non-API errors fall back to the class name, which is null for anonymous classes, and
        // then to the club-specific text.
        error.value = ex.message
            ?: ex::class.simpleName
            ?: translate(currentLocaleTag, "accept_invite_join_failed", invite.clubName)
    } finally {
        // Runs on success and on every caught failure, so the busy flag never stays set after this
        // call returns.
        busy.value = false
    }
}
