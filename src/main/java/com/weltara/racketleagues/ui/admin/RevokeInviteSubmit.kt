package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.InviteDto
import com.weltara.racketleagues.api.dto.RevokeInviteRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Revokes the given invite. On success it clears pendingRevoke and
 * ticks the reload key so the invite list is fetched again; on failure
 * it records a translated error. revokeBusy is cleared in every case.
 */
suspend fun revokeInviteSubmit(
    api: RacketLeaguesApi,
    clubId: String,
    invite: InviteDto,
    currentLocaleTag: String?,
    pendingRevoke: MutableState<InviteDto?>,
    reloadTick: MutableState<Int>,
    revokeError: MutableState<String?>,
    revokeBusy: MutableState<Boolean>,
) {
    try {
        api.revokeInvite(clubId, RevokeInviteRequest(invite.inviteId))
        // Cleared only after a successful revoke, so on failure pendingRevoke keeps the invite
        // alongside revokeError.
        pendingRevoke.value = null
        // Any change to the value triggers the list reload, for example 3 becomes 4.
        reloadTick.value += 1
    } catch (e: RacketLeaguesApiException) {
        revokeError.value = e.message ?: translate(currentLocaleTag, "invites_err_revoke")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure falls back to the exception's class name,
        // then to the generic translated error.
        revokeError.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "invites_err_revoke")
    } finally {
        // Cleared in finally so revokeBusy resets on every outcome.
        revokeBusy.value = false
    }
}
