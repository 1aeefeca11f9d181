/*
 * Caller-supplied text for the biometric prompt's title, subtitle and cancel button.
 */
package com.weltara.racketleagues.auth

data class BiometricPromptCopy(
    val title: String,
    val subtitle: String? = null,
    val cancelLabel: String,
)
