/*
 * Checks for and runs a biometric prompt on the FragmentActivity returned by activityProvider, and
 * turns BiometricPrompt callbacks into a suspending BiometricResult. Each method looks up the
 * activity when it is called. With no activity, isAvailable returns false, biometryType returns
 * NONE and authenticate returns Failed, so none of them throws. authenticate resumes only on a
 * success or an error callback.
 */
package com.weltara.racketleagues.auth

import android.content.pm.PackageManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows the platform [BiometricPrompt] on the activity supplied through
 * [setBiometricActivityProvider]. Builds a [BiometricPrompt.PromptInfo] from the
 * caller-provided strings every time [authenticate] is invoked.
 */
class BiometricAuth() {

    /**
     * The same mask feeds canAuthenticate and setAllowedAuthenticators, so isAvailable reports on
     * exactly the authenticators the prompt accepts.
     */
    private val authenticators: Int =
        BiometricManager.Authenticators.BIOMETRIC_STRONG or
                BiometricManager.Authenticators.BIOMETRIC_WEAK

    fun isAvailable(): Boolean {
        val activity = activityProvider() ?: return false
        val status = BiometricManager.from(activity)
            .canAuthenticate(authenticators)
        // Any other status, such as no hardware or nothing enrolled, counts as unavailable.
        return status == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun biometryType(): BiometryType {
        val activity = activityProvider() ?: return BiometryType.NONE
        val pm = activity.packageManager
        // This checks hardware features only, not enrollment; a device with both reports
        // FINGERPRINT because fingerprint is tested first.
        return when {
            pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ->
                BiometryType.FINGERPRINT
            pm.hasSystemFeature(PackageManager.FEATURE_FACE) ->
                BiometryType.FACE
            else -> BiometryType.NONE
        }
    }

    suspend fun authenticate(prompt: BiometricPromptCopy): BiometricResult =
        suspendCancellableCoroutine { cont ->
            val activity = activityProvider()
            if (activity == null) {
                cont.resume(BiometricResult.Failed("Activity unavailable"))
                return@suspendCancellableCoroutine
            }

            // Callbacks are delivered on the main thread.
            val executor = ContextCompat.getMainExecutor(activity)
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // isActive keeps the code from resuming a continuation that has already
                    // completed or been cancelled.
                    if (cont.isActive) cont.resume(BiometricResult.Success)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (!cont.isActive) return
                    // User cancel, the negative button and a system cancel all map to Cancelled;
                    // any other code, such as ERROR_LOCKOUT, becomes Failed with the platform's
                    // message.
                    val mapped = when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED,
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                        BiometricPrompt.ERROR_CANCELED -> BiometricResult.Cancelled
                        else -> BiometricResult.Failed(errString.toString())
                    }
                    cont.resume(mapped)
                }

                override fun onAuthenticationFailed() {
                    // Single-attempt failures (bad finger) — let the prompt
                    // keep running; do not resume the continuation.
                }
            }

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(prompt.title)
                .apply { prompt.subtitle?.let { setSubtitle(it) } }
                .setNegativeButtonText(prompt.cancelLabel)
                .setAllowedAuthenticators(authenticators)
                .setConfirmationRequired(false)
                .build()

            val biometricPrompt = BiometricPrompt(activity, executor, callback)
            biometricPrompt.authenticate(promptInfo)
        }
}
