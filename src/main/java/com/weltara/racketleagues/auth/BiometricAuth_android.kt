package com.weltara.racketleagues.auth

import androidx.fragment.app.FragmentActivity

/**
 * Supplies the [FragmentActivity] that hosts biometric prompts.
 *
 * [androidx.biometric.BiometricPrompt] requires a `FragmentActivity` host, so
 * [BiometricAuth] resolves it on demand through this provider.
 */
internal var activityProvider: () -> androidx.fragment.app.FragmentActivity? = { null }

/**
 * Wires the FragmentActivity that will host biometric prompts.
 */
fun setBiometricActivityProvider(provider: () -> androidx.fragment.app.FragmentActivity?) {
    // Replaces any earlier provider; it is called on each use, so it can follow the current
    // activity.
    activityProvider = provider
}
