/*
 * Runs the sign-in flow as a small state machine. One remembered AuthScreen value picks which
 * screen is composed, and each screen's callbacks replace that value to move on. Register and a
 * login that still needs verification both lead to VerifyEmail with the email. Only a successful
 * login leaves the flow, through onAuthenticated.
 */
package com.weltara.racketleagues.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.LoginResponse

@Composable
fun AuthFlow(api: RacketLeaguesApi, onAuthenticated: (LoginResponse) -> Unit) {
    // Held with remember, so the current screen survives recomposition but resets to Login if
    // AuthFlow leaves the composition.
    var screen by remember { mutableStateOf<AuthScreen>(AuthScreen.Login) }

    // Binding s lets the VerifyEmail branch read its email after the smart cast.
    when (val s = screen) {
        AuthScreen.Login -> LoginScreen(
            api = api,
            onLoggedIn = onAuthenticated,
            onGoToRegister = { screen = AuthScreen.Register },
            onForgotPassword = { screen = AuthScreen.ForgotPassword },
            onNeedsVerification = { email -> screen = AuthScreen.VerifyEmail(email) },
        )
        AuthScreen.Register -> RegisterScreen(
            api = api,
            onRegistered = { email -> screen = AuthScreen.VerifyEmail(email) },
            onBackToLogin = { screen = AuthScreen.Login },
        )
        is AuthScreen.VerifyEmail -> VerifyEmailScreen(
            api = api,
            email = s.email,
            onBackToLogin = { screen = AuthScreen.Login },
        )
        AuthScreen.ForgotPassword -> ForgotPasswordScreen(
            api = api,
            onBackToLogin = { screen = AuthScreen.Login },
        )
    }
}
