package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.auth.BiometricAuth
import com.weltara.racketleagues.auth.BiometricPromptCopy
import com.weltara.racketleagues.auth.BiometricResult

/**
 * Run the biometric prompt with the toggle title and cancel text.
 * On success mark biometrics as enabled, both locally and in [api].
 * The busy flag is cleared in every case.
 */
internal suspend fun enableBiometric(
    biometricBridge: BiometricAuth,
    toggleTitle: String,
    cancelText: String,
    api: RacketLeaguesApi,
    biometricEnabled: MutableState<Boolean>,
    biometricBusy: MutableState<Boolean>,
) {
    val prompt = BiometricPromptCopy(
        title = toggleTitle,
        cancelLabel = cancelText,
    )
    try {
        val result = biometricBridge.authenticate(prompt)
        // Any non-success result leaves both the local flag and the stored setting unchanged.
        if (result is BiometricResult.Success) {
            // Set after the stored setting, so it stays false if that write throws.
            api.setBiometricEnabled(true)
            biometricEnabled.value = true
        }
    } finally {
        biometricBusy.value = false
    }
}
