/*
 * Supplies BiometricAuth through the composition; there is no default, so reading it without an
 * enclosing provider throws IllegalStateException.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.runtime.compositionLocalOf
import com.weltara.racketleagues.auth.BiometricAuth

val LocalBiometricAuth = compositionLocalOf<BiometricAuth> {
    error("BiometricAuth not provided — wrap content in CompositionLocalProvider(LocalBiometricAuth provides …)")
}
