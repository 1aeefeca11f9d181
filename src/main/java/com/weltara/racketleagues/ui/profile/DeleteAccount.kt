/*
 * Sends the password held in state to the self-delete call and routes the outcome: success goes to
 * the caller's callback, an ownership block fills the club list and message states, and any
 * failure sets the error text.
 */
package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.OwnedClubRef
import com.weltara.racketleagues.api.dto.SelfDeleteResult
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Take the user's password and call the self-delete endpoint.
 * On [SelfDeleteResult.Success] invoke [onAccountDeleted];
 * on [SelfDeleteResult.BlockedByOwnership] populate [blockedClubs] and
 * [blockedMessage] from the result.
 */
internal suspend fun deleteAccount(
    api: RacketLeaguesApi,
    onAccountDeleted: () -> Unit,
    currentLocaleTag: String,
    password: MutableState<String>,
    blockedClubs: MutableState<List<OwnedClubRef>>,
    blockedMessage: MutableState<String>,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val result = api.selfDeleteAccount(password.value)
        when (result) {
            is SelfDeleteResult.Success -> onAccountDeleted()
            is SelfDeleteResult.BlockedByOwnership -> {
                blockedClubs.value = result.clubs
                blockedMessage.value = result.message
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of landing in the catch-all below
        // as an error message.
        throw e
    } catch (e: RacketLeaguesApiException) {
        error.value = e.message ?: translate(currentLocaleTag, "profile_delete_failed")
    } catch (e: Throwable) {
        // Falls back from the message to the class's simple name, which is null for anonymous
        // classes, and only then to the translated text.
        error.value = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "profile_delete_failed")
    } finally {
        busy.value = false
    }
}
