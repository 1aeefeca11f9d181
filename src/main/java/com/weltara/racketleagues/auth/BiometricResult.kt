/*
 * Result of authenticate: success, cancellation, or failure with a message.
 */
package com.weltara.racketleagues.auth

sealed interface BiometricResult {
    data object Success : BiometricResult
    data object Cancelled : BiometricResult
    data class Failed(val message: String?) : BiometricResult
}
