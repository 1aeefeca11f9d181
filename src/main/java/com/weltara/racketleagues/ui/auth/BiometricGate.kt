/*
 * Compose UI for opting in to biometric unlock and for the biometric lock screen, with both
 * sharing biometryLabel for their prompt wording. The enrol dialog runs BiometricAuth.authenticate
 * in a coroutine and turns biometrics on through the API only after a successful challenge. It
 * records the prompt as shown on every way out. The lock screen starts authentication from an
 * effect keyed on an attempt counter and sends each result to unlock, to the password path, or to
 * an inline retry.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.auth.BiometricAuth
import com.weltara.racketleagues.auth.BiometricPromptCopy
import com.weltara.racketleagues.auth.BiometricResult
import com.weltara.racketleagues.auth.BiometryType
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

@Composable
fun biometryLabel(type: BiometryType): String = when (type) {
    BiometryType.FACE -> tr("biometric_type_face_id")
    BiometryType.FINGERPRINT -> tr("biometric_type_fingerprint")
    // NONE still maps to the fingerprint label, so the dialog and lock-screen text always have a
    // type name to fill in.
    BiometryType.NONE -> tr("biometric_type_fingerprint")
}

/**
 * Prompt offering to turn biometrics on. The prompt is flagged as shown
 * regardless of outcome, so you're asked exactly once. "Up to you" — Cancel
 * leaves it off.
 */
@Composable
fun BiometricEnrolDialog(
    api: RacketLeaguesApi,
    biometric: BiometricAuth,
    biometryType: BiometryType,
    onDismiss: () -> Unit,
) {
    // Because this scope belongs to the composition, the authenticate call started below is tied
    // to this dialog being shown.
    val scope = rememberCoroutineScope()
    val typeLabel = biometryLabel(biometryType)
    // While true, this disables both buttons and ignores outside-dismiss, so the dialog cannot
    // close or start a second prompt while the system prompt is up.
    var busy by remember { mutableStateOf(false) }
    // resolve strings before the lambdas so they only capture plain values
    val cancelText = tr("common_cancel")
    val enrolTitle = tr("biometric_enrol_title")

    AlertDialog(
        onDismissRequest = { if (!busy) { api.markBiometricPrompted(); onDismiss() } },
        title = { Text(tr("biometric_enrol_title")) },
        text = {
            Text(tr("biometric_enrol_body", typeLabel))
        },
        confirmButton = {
            Button(
                enabled = !busy,
                onClick = {
                    if (!busy) {
                        // This is set synchronously before launching, so a second click that
                        // arrives before recomposition is rejected by the guard above.
                        busy = true
                        scope.launch {
                            // Opt-in is only enabled after a successful biometric challenge.
                            when (biometric.authenticate(BiometricPromptCopy(title = enrolTitle, cancelLabel = cancelText))) {
                                is BiometricResult.Success -> api.setBiometricEnabled(true)
                                else -> { }
                            }
                            // This runs for every result, so a failure or a cancel still counts as
                            // having asked; only Success changes the enabled flag.
                            api.markBiometricPrompted()
                            // This is cleared before onDismiss, so the buttons are re-enabled if
                            // the caller keeps the dialog on screen.
                            busy = false
                            onDismiss()
                        }
                    }
                },
            ) { Text(tr("biometric_enrol_enable", typeLabel)) }
        },
        dismissButton = {
            TextButton(enabled = !busy, onClick = { api.markBiometricPrompted(); onDismiss() }) { Text(tr("common_cancel")) }
        },
    )
}

/**
 * Lock screen that prompts for biometrics automatically. Cancelling falls back
 * to the password; a failure offers retry or the password escape hatch.
 */
@Composable
fun BiometricLockScreen(
    api: RacketLeaguesApi,
    biometric: BiometricAuth,
    biometryType: BiometryType,
    onUnlocked: () -> Unit,
    onUsePassword: () -> Unit,
) {
    val typeLabel = biometryLabel(biometryType)
    // Only whether this is null is read by the layout. Any non-null value shows the fixed failure
    // text and the Retry button, and the actual message is not displayed.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Bump to re-trigger the prompt on Retry.
    var attempts by remember { mutableStateOf(0) }
    // The layout never uses this; prompting is driven by LaunchedEffect instead.
    val scope = rememberCoroutineScope()

    // Resolve the prompt copy at composition.
    val cancelText = tr("biometric_lock_use_password")
    val title = tr("biometric_lock_title", typeLabel)
    val subtitle = tr("biometric_lock_subtitle")

    // (Re)prompt whenever attempts changes.
    LaunchedEffect(attempts) {
        // The effect runs once on first composition with attempts = 0. Each Retry bumps the key,
        // for example to 1, which cancels any running effect and starts a fresh prompt.
        when (val r = biometric.authenticate(BiometricPromptCopy(title = title, subtitle = subtitle, cancelLabel = cancelText))) {
            BiometricResult.Success -> onUnlocked()
            // A cancel from the system prompt takes the same route as the on-screen password
            // button.
            BiometricResult.Cancelled -> onUsePassword()
            is BiometricResult.Failed -> errorMessage = r.message ?: "Authentication failed"
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    title,
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )
                Text(
                    subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                if (errorMessage != null) {
                    Text(tr("biometric_auth_failed"), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
                    // The error is cleared in the same click as the bump, so the Retry button
                    // disappears while the new prompt runs and reappears only on another failure.
                    Button(onClick = { errorMessage = null; attempts += 1 }, modifier = Modifier.fillMaxWidth()) { Text(tr("common_retry")) }
                }
                // This stays visible in every state, including while a prompt is pending, so the
                // password path is always reachable.
                TextButton(onClick = onUsePassword, modifier = Modifier.fillMaxWidth()) { Text(tr("biometric_lock_use_password")) }
            }
        }
    }
}
