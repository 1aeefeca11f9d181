/*
 * Draws the sign-in form and runs one login request at a time. Email, password and the shown error
 * live in saveable state, and typing in either field clears the error. Pressing the button sets
 * busy, which disables every field, button and link. A coroutine from the composition's scope then
 * calls api.login and does one of three things: it passes the response to onLoggedIn, routes a
 * verification failure to onNeedsVerification with the trimmed email, or stores an error message.
 * Busy is cleared by a finally block, so it resets in every outcome.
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
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.LoginLanguageBadge
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Email and password sign-in. An account whose email is not verified yet is handed on to
 * [onNeedsVerification] with the trimmed email instead of showing an error.
 */
@Composable
fun LoginScreen(
    api: RacketLeaguesApi,
    onLoggedIn: (LoginResponse) -> Unit,
    onGoToRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    onNeedsVerification: (String) -> Unit,
) {
    // Saved with rememberSaveable, so half-typed input and any shown error survive configuration
    // changes.
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val error = rememberSaveable { mutableStateOf<String?>(null) }
    // Kept with plain remember and not saved, so a restored screen starts idle rather than stuck
    // in the busy state.
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Read during composition so the coroutine below can build its fallback text with
    // translate(locale, ...).
    val locale = LocalAppLocaleState.current.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The chosen language is saved, so the next launch starts in it.
        LoginLanguageBadge(
            accent = MaterialTheme.colorScheme.primary,
            onSelected = { api.setUserLocale(it) },
            modifier = Modifier.align(Alignment.End),
        )
        PageTitle(tr("auth_sign_in_title"))
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_email_label")) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it; error.value = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value,
            label = { Text(tr("auth_password_label")) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        // Busy is set and the old error cleared before launching, so the fields, links and this
        // button turn disabled while the request runs. The button also needs a non-blank email and
        // a non-empty password; a password of only spaces counts as entered.
        Button(
            onClick = {
                busy.value = true
                error.value = null
                scope.launch {
                    try {
                        // Spaces around the email are dropped before sending, while the password
                        // goes out exactly as typed.
                        onLoggedIn(api.login(LoginRequest(email.value.trim(), password.value)))
                    } catch (e: RacketLeaguesApiException) {
                        // An unverified account is not treated as an error here: the same trimmed
                        // email is handed on and no message is stored.
                        if (e.requiresVerification) onNeedsVerification(email.value.trim())
                        else error.value = e.message ?: translate(locale, "auth_sign_in_failed")
                    } catch (e: CancellationException) {
                        // Cancellation, such as the screen leaving composition and its scope being
                        // cancelled, is rethrown so the Throwable branch below does not show it as
                        // a sign-in error.
                        throw e
                    } catch (e: Throwable) {
                        // Other failures fall back from the exception's message, to its class
                        // name, to the generic sign-in-failed text.
                        error.value = e.message ?: e::class.simpleName ?: translate(locale, "auth_sign_in_failed")
                    } finally {
                        busy.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value && email.value.isNotBlank() && password.value.isNotEmpty()
        ) {
            // While busy, the spinner sits before the label inside the button.
            if (busy.value) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp
                )
            }
            Text(tr(if (busy.value) "auth_sign_in_busy" else "auth_sign_in_button"))
        }
        // Both links are disabled while busy, so the screen can't be left through them
        // mid-request.
        TextButton(onClick = onForgotPassword, enabled = !busy.value) {
            Text(tr("auth_forgot_password"))
        }
        TextButton(onClick = onGoToRegister, enabled = !busy.value) {
            Text(tr("auth_create_account"))
        }
        // The error is drawn last, under the links; null hides it.
        error.value?.let { msg ->
            Text(
                msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
