/*
 * Renders a scrollable signup form whose five text fields feed one register call. The typed values
 * live in saveable state, and canSubmit is recomputed on every recomposition from the busy flag
 * and the field checks to gate the submit button. Pressing the button sets busy, clears the error
 * and launches a coroutine that sends a trimmed RegisterRequest. It then either calls onRegistered
 * with the trimmed email or stores an error message, and busy is reset in finally. Any field edit
 * clears the error, and busy disables the fields and back-to-login while a request is running.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Minimum password length enforced client-side. */
internal const val MIN_PASSWORD_LENGTH = 8

/**
 * Self-service signup. On success, hands the new account's email (as typed, trimmed)
 * to [onRegistered].
 */
@Composable
fun RegisterScreen(
    api: RacketLeaguesApi,
    onRegistered: (String) -> Unit,
    onBackToLogin: () -> Unit
) {
    // rememberSaveable for everything the user has typed/managed so a rotation or process
    // death mid-form doesn't wipe it.
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val displayAlias = rememberSaveable { mutableStateOf("") }
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val error = rememberSaveable { mutableStateOf<String?>(null) }
    // busy uses plain remember, not rememberSaveable, so after the screen is recreated it starts
    // as false again.
    val busy = remember { mutableStateOf(false) }
    // The scope is tied to this composition, so leaving the screen cancels an in-flight register
    // coroutine.
    val scope = rememberCoroutineScope()
    val appLocaleState = LocalAppLocaleState.current
    // The locale is captured here so the catch blocks inside the coroutine can pass it to
    // translate outside composition.
    val locale = appLocaleState.value

    // The password is checked untrimmed, so spaces count toward the minimum: "abc 1234" has length
    // 8 and passes, while "abc1234" has length 7 and keeps the button disabled. The other fields
    // only need a non-space character, so "   " fails, and the email format is not checked.
    val canSubmit = !busy.value &&
        email.value.isNotBlank() &&
        password.value.length >= MIN_PASSWORD_LENGTH &&
        displayAlias.value.isNotBlank() &&
        firstName.value.isNotBlank() &&
        lastName.value.isNotBlank()

    Column(
        modifier = Modifier
            .fillMaxSize()
            // verticalScroll so there's always access to the back-to-login affordance
            // even on screens too short to fit the whole form.
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PageTitle(tr("auth_register_title"))
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_email_label")) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            singleLine = true
        )
        // The label is given MIN_PASSWORD_LENGTH so the minimum it shows matches the one canSubmit
        // enforces.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_register_password_label", MIN_PASSWORD_LENGTH)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true
        )
        OutlinedTextField(
            value = displayAlias.value,
            onValueChange = { displayAlias.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_display_alias_label")) },
            singleLine = true
        )
        OutlinedTextField(
            value = firstName.value,
            onValueChange = { firstName.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_first_name_label")) },
            singleLine = true
        )
        OutlinedTextField(
            value = lastName.value,
            onValueChange = { lastName.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_last_name_label")) },
            singleLine = true
        )
        // busy is set before launching, so canSubmit turns false on the next recomposition and a
        // second tap cannot start a parallel request.
        Button(
            onClick = {
                busy.value = true
                error.value = null
                scope.launch {
                    try {
                        // Trim before sending so a stray leading/trailing space from paste
                        // or autofill isn't stored.
                        api.register(
                            RegisterRequest(
                                email = email.value.trim(),
                                password = password.value,
                                displayAlias = displayAlias.value.trim(),
                                firstName = firstName.value.trim(),
                                lastName = lastName.value.trim()
                            )
                        )
                        // This runs only if register returned without throwing, and it reads the
                        // email from state again after the call.
                        onRegistered(email.value.trim())
                    } catch (e: RacketLeaguesApiException) {
                        // The API's own message is preferred, and the localized generic failure
                        // text is used only when that message is null.
                        error.value = e.message ?: translate(locale, "auth_register_failed")
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the screen ends the coroutine
                        // instead of being shown as an error. It must be caught before Throwable,
                        // which would otherwise swallow it.
                        throw e
                    } catch (e: Throwable) {
                        // For any other failure the fallback order is the exception message, then
                        // its class simple name, then the generic localized text.
                        error.value = e.message ?: e::class.simpleName ?: translate(locale, "auth_register_failed")
                    } finally {
                        // finally also runs on cancellation, so busy is cleared on success,
                        // failure and cancellation alike.
                        busy.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit
        ) {
            // While busy, a small spinner sits before the busy label inside the same button.
            if (busy.value) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp
                )
            }
            Text(tr(if (busy.value) "auth_register_busy" else "auth_register_button"))
        }
        // Back-to-login is disabled while busy, so the user cannot navigate away through it
        // mid-request.
        TextButton(
            onClick = onBackToLogin,
            enabled = !busy.value
        ) {
            Text(tr("auth_back_to_sign_in"))
        }
        // The error stays shown until the next submit or field edit clears it, and when it is null
        // nothing is shown.
        error.value?.let { msg ->
            Text(
                msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
