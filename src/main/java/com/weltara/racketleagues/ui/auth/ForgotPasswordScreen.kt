/*
 * Shows a form where the user enters an email and asks the API to send a password reset, then
 * shows the server's reply or an error message below the controls. The email and status text are
 * saveable state, so they survive recreation. The sending flag only lives while the screen is
 * composed, and while it is true it disables the field, the send button and the back link. A click
 * clears the status and runs the request in a coroutine tied to this composition, and the
 * coroutine always resets the flag when it ends.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun ForgotPasswordScreen(
    api: RacketLeaguesApi,
    onBackToLogin: () -> Unit,
) {
    var email by rememberSaveable { mutableStateOf("") }
    var statusMessage by rememberSaveable { mutableStateOf<String?>(null) }
    // Uses plain remember, so after recreation the screen starts not sending even if a request was
    // in flight.
    var sending by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The coroutine below uses translate with this captured locale for its fallback messages
    // rather than tr.
    val locale by LocalAppLocaleState.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(tr("auth_forgot_title"))
        Text(tr("auth_forgot_body"), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        OutlinedTextField(
            value = email,
            onValueChange = {
                email = it
                statusMessage = null
            },
            label = { Text(tr("auth_email_label")) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            enabled = !sending,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        Button(
            onClick = {
                sending = true
                statusMessage = null
                scope.launch {
                    // The value of the whole try expression becomes the status, so success shows
                    // the server's own message.
                    statusMessage = try {
                        api.forgotPassword(ForgotPasswordRequest(email.trim())).message
                    } catch (e: RacketLeaguesApiException) {
                        e.message ?: translate(locale, "auth_forgot_failed")
                    } catch (e: CancellationException) {
                        // Rethrowing lets cancellation end the coroutine instead of being shown as
                        // an error. This catch must sit before the Throwable catch, which would
                        // otherwise take it.
                        throw e
                    } catch (e: Throwable) {
                        // Falls back from the exception message, to the exception's class name, to
                        // the generic localized text.
                        e.message ?: e::class.simpleName ?: translate(locale, "auth_forgot_failed")
                    } finally {
                        // Runs on success, failure and cancellation alike, so the controls are
                        // enabled again.
                        sending = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sending && email.isNotBlank(),
        ) {
            if (sending) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            Text(tr(if (sending) "auth_sending_busy" else "auth_forgot_send"))
        }
        TextButton(onClick = onBackToLogin, enabled = !sending) {
            Text(tr("auth_back_to_sign_in"))
        }
        statusMessage?.let {
            Text(it, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }
    }
}
