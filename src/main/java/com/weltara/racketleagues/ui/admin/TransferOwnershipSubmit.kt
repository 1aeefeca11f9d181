package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.TransferOwnershipRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Submits the ownership transfer to the backend. onTransferred fires on
 * success; on failure a translated error is recorded through submitError.
 * submitting is cleared in every case.
 */
suspend fun transferOwnershipSubmit(
    api: RacketLeaguesApi,
    clubId: String,
    target: String,
    onTransferred: () -> Unit,
    currentLocaleTag: String?,
    submitError: MutableState<String?>,
    submitting: MutableState<Boolean>,
) {
    try {
        api.transferOwnership(clubId, TransferOwnershipRequest(target))
        // onTransferred runs only if transferOwnership returned without throwing; an exception
        // thrown by the callback itself is caught below and shown as a submit error.
        onTransferred()
    } catch (e: RacketLeaguesApiException) {
        // The API's own message is preferred; the translated generic text is used only when it has
        // none.
        submitError.value = e.message ?: translate(currentLocaleTag, "club_settings_transfer_err")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure falls back to the exception's class name,
        // then to the generic translated error.
        submitError.value = e.message ?: e::class.simpleName
            ?: translate(currentLocaleTag, "club_settings_transfer_err")
    } finally {
        // Reset in finally, so the flag clears on success, failure and cancellation alike.
        submitting.value = false
    }
}
