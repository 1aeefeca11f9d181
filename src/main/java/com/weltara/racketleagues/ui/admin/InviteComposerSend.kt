package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds the InviteMemberRequest from the composer's state (pre-approved
 * sports become null when empty, admin sports are only sent when
 * makeAdmin is set), submits it, and runs onSent on success. On failure
 * a translated error is recorded; busy is cleared in every case.
 */
suspend fun inviteComposerSend(
    api: RacketLeaguesApi,
    clubId: String,
    trimmedEmail: String,
    onSent: () -> Unit,
    currentLocaleTag: String?,
    preApproved: MutableState<Set<Sport>>,
    makeAdmin: MutableState<Boolean>,
    adminSports: MutableState<Set<Sport>>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        api.inviteMember(
            clubId,
            InviteMemberRequest(
                trimmedEmail,
                preApproved.value.map { it.name }.ifEmpty { null },
                makeAdmin.value,
                if (makeAdmin.value) {
                    // When makeAdmin is set, an empty adminSports is sent as an empty list, not
                    // null.
                    adminSports.value.map { it.name }
                } else {
                    // Any adminSports still selected are dropped once makeAdmin is off.
                    null
                },
            ),
        )
        // Reached only when inviteMember did not throw.
        onSent()
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "invites_err_send")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure falls back to the exception's class name,
        // then to the generic translated error.
        error.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "invites_err_send")
    } finally {
        // Cleared in finally so busy never stays set after any outcome.
        busy.value = false
    }
}
