/*
 * Lists the four auth screens; only VerifyEmail carries data, the email to verify.
 */
package com.weltara.racketleagues.ui.auth

sealed interface AuthScreen {
    data object Login : AuthScreen
    data object Register : AuthScreen
    data class VerifyEmail(val email: String) : AuthScreen
    data object ForgotPassword : AuthScreen
}
