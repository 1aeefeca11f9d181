/*
 * Provides small readers and setters for the join-code section's shared MutableState values, plus
 * a submit handler that asks the API for a new club join code. The handler reads the entered
 * email, clears the inputs, sets loading, then launches a coroutine. The coroutine writes either
 * the returned code or an error message back into that shared state.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun joinCodeSectionLambda1(state: MutableState<String>) = state.value
private fun joinCodeSectionLambda4(state: MutableState<Boolean>) = state.value
internal fun setLoadingFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun joinCodeSectionLambda7(state: MutableState<Boolean>) = state.value
private fun setDialogFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun joinCodeSectionLambda10(state: MutableState<String?>) = state.value
private fun joinCodeSectionLambda13(state: MutableState<String?>) = state.value

// Closes the dialog, clears the previous email and error, then requests a new join code.
private fun joinCodeSubmit(
    scope: CoroutineScope,
    generateDialogVisible: MutableState<Boolean>,
    generateEmail: MutableState<String?>,
    generateError: MutableState<String?>,
    generateLoading: MutableState<Boolean>,
    api: RacketLeaguesApi,
    clubId: String?,
    generateTemplate: String,
    clubJoinCode: MutableState<String>
) {
    setDialogFlag(generateDialogVisible, false)
    // The email is read before it is cleared, so the request still carries what the user entered.
    val email = joinCodeSectionLambda10(generateEmail)
    joinCodeSectionLambda11(generateEmail, null)
    joinCodeSectionLambda14(generateError, null)
    setLoadingFlag(generateLoading, true)
    scope.launch {
        try {
            // A null club id exits early, but the finally block still turns loading off.
            if (clubId == null) return@launch
            val response = api.clubAdminGenerateJoinCode(clubId, JoinCodeReq(email = email, message_template = generateTemplate))
            // A success status with an empty body falls through to the error branch.
            if (response.isSuccessful && response.body() != null) {
                clubJoinCode.value = response.body()!!.join_code
            } else {
                joinCodeSectionLambda14(generateError, "Failed to generate join code.")
            }
        } catch (e: Exception) {
            // Any exception is shown with its own message, not just transport failures.
            joinCodeSectionLambda14(generateError, "Network error: ${e.message}")
        } finally {
            setLoadingFlag(generateLoading, false)
        }
    }
}
