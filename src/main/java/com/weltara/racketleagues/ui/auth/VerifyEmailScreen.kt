/*
 * Shows a prompt to check the given email address, a button that asks the server to resend the
 * verification message, and a way back to sign-in. Pressing resend sets a busy flag that disables
 * both buttons and shows a spinner. It then launches the API call in the screen's coroutine scope.
 * When the call ends, the flag is cleared and the server's reply or an error text appears below
 * the buttons.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ResendVerificationRequest
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun VerifyEmailScreen(
    api: RacketLeaguesApi,
    email: String,
    onBackToLogin: () -> Unit,
) {
    // A null status shows nothing; rememberSaveable keeps the last result across activity
    // recreation.
    var status by rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember means busy restarts as false after recreation, even if a request was still
    // running.
    var busy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The locale is captured here so the coroutine can build failure text through translate.
    val locale = LocalAppLocaleState.current.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(text = tr("auth_verify_title"))
        Text(
            text = tr("auth_verify_body", email),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Button(
            onClick = {
                busy = true
                status = null
                scope.launch {
                    // Every non-cancellation outcome becomes a string for the status line.
                    val message = try {
                        api.resendVerification(ResendVerificationRequest(email)).message
                    } catch (e: RacketLeaguesApiException) {
                        e.message ?: translate(locale, "auth_verify_resend_failed")
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // The text falls back from the exception message, to its class name, to
                        // the translated failure text.
                        e.message
                            ?: e::class.simpleName
                            ?: translate(locale, "auth_verify_resend_failed")
                    } finally {
                        // This runs even on cancellation, so the buttons are re-enabled.
                        busy = false
                    }
                    // This is reached only when the coroutine was not cancelled.
                    status = message
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
        ) {
            if (busy) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            Text(tr(if (busy) "auth_sending_busy" else "auth_verify_resend"))
        }
        TextButton(
            onClick = onBackToLogin,
            enabled = !busy,
        ) {
            Text(tr("auth_back_to_sign_in"))
        }
        // The status is cleared on each new press, so an old result never sits beside a running
        // request.
        status?.let {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
