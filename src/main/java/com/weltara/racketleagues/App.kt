package com.weltara.racketleagues

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import coil3.ImageLoader
import coil3.Uri
import coil3.compose.setSingletonImageLoaderFactory
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.auth.BiometricAuth
import com.weltara.racketleagues.auth.BiometryType
import com.weltara.racketleagues.billing.BillingService
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import com.weltara.racketleagues.ui.auth.AuthFlow
import com.weltara.racketleagues.ui.auth.BiometricEnrolDialog
import com.weltara.racketleagues.ui.auth.BiometricLockScreen
import com.weltara.racketleagues.ui.auth.LocalBiometricAuth
import com.weltara.racketleagues.ui.billing.LocalBillingService
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.UpdateGate
import com.weltara.racketleagues.ui.common.appTypography
import com.weltara.racketleagues.ui.common.rememberAppLocaleState
import com.weltara.racketleagues.ui.home.HomeScreen
import com.weltara.racketleagues.ui.invites.AcceptInviteScreen
import com.weltara.racketleagues.ui.onboarding.OnboardingFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun App(
    api: RacketLeaguesApi,
    pendingInviteToken: String? = null,
    onInviteConsumed: () -> Unit = {},
) {
    // Configure Coil's singleton image loader to route network fetches through the
    // HTTP client supplied by the API layer, with memory and disk caching enabled.
    setSingletonImageLoaderFactory { context ->
        ImageLoader.Builder(context)
            .components {
                // The factory is called lazily by Coil, so the image HTTP client is built on first
                // use rather than at composition.
                add(KtorNetworkFetcherFactory(httpClient = { api.buildImageLoaderHttpClient() }), Uri::class)
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
    }
    // Persisted UI locale (null = follow system) and the saved session are both
    // read off the main thread before the app content is composed.
    var initialLocale by remember { mutableStateOf<String?>(null) }
    var persistedSession by remember { mutableStateOf<LoginResponse?>(null) }
    var bootLoaded by remember { mutableStateOf(false) }
    // Keyed on Unit, so the persisted values are read once per composition of App. Later changes
    // made through the API are not read back in here.
    LaunchedEffect(Unit) {
        // Both reads run one after the other. The states are assigned together, so no composition
        // sees a locale without its session.
        val locale = withContext(Dispatchers.Default) { api.getUserLocale() }
        val session = withContext(Dispatchers.Default) { readPersistedSession(api) }
        initialLocale = locale
        persistedSession = session
        bootLoaded = true
    }
    // Until both reads finish, an empty theme is composed and nothing below it runs. This includes
    // the lock gate and BootedApp, whose remembered state would otherwise be seeded with a null
    // session.
    if (!bootLoaded) {
        // Block until both persisted values have been read so the first composition
        // already has the correct locale and session — avoids a visible flash of
        // wrong language and a redundant sign-in screen for returning users.
        MaterialTheme {}
        return
    }

    // Platform biometric auth — one instance per composition tree.
    val biometricAuth = remember { BiometricAuth() }

    // Billing service — one instance per composition tree.
    val billingService = remember { BillingService() }

    // Unlock gate: true once the user has unlocked the app in this session, or has
    // signed out from the lock screen.
    var hasUnlocked by rememberSaveable { mutableStateOf(false) }
    // Recomputed only when persistedSession changes. A sign-out from the lock screen sets it to
    // null, which turns the gate off along with hasUnlocked.
    val needsBiometricLock = remember(persistedSession) {
        persistedSession != null && api.isBiometricEnabled() && biometricAuth.isAvailable()
    }
    // Stable snapshot of which biometry type to offer on the lock screen.
    val biometryTypeOnLock = remember(needsBiometricLock) {
        // Computed once per value of needsBiometricLock, so the lock screen keeps offering the
        // same biometry type while it is shown.
        if (needsBiometricLock) biometricAuth.biometryType() else BiometryType.NONE
    }

    // Full locale state, seeded from the persisted locale.
    val localeState = rememberAppLocaleState(initialLocale)

    // App-wide M3 typography.
    val typography = appTypography()

    MaterialTheme(typography = typography) {
      CompositionLocalProvider(
          LocalAppLocaleState provides localeState,
          LocalBiometricAuth provides biometricAuth,
          LocalBillingService provides billingService,
      ) {
        // Biometric lock gate: shown until the user authenticates this session.
        if (needsBiometricLock && !hasUnlocked) {
            BiometricLockScreen(
                api = api,
                biometric = biometricAuth,
                biometryType = biometryTypeOnLock,
                onUnlocked = { hasUnlocked = true },
                onUsePassword = {
                    api.clearSavedSession()
                    persistedSession = null
                    hasUnlocked = true  // session gone — no longer gated
                },
            )
        } else {
            // BootedApp uses persistedSession only to seed its saveable session. It is first
            // composed once the lock gate has passed, so a sign-out from the lock screen has
            // already made the seed null.
            BootedApp(
                api = api,
                biometric = biometricAuth,
                persistedSession = persistedSession,
                pendingInviteToken = pendingInviteToken,
                onInviteConsumed = onInviteConsumed,
            )
        }
      }
    }
}

@Composable
private fun BootedApp(
    api: RacketLeaguesApi,
    biometric: BiometricAuth,
    persistedSession: LoginResponse?,
    pendingInviteToken: String?,
    onInviteConsumed: () -> Unit,
) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Only the horizontal and bottom insets are applied here. Each screen below adds its
            // own status-bar padding, except HomeScreen.
            val horizontalBottomMask = WindowInsets.safeDrawing
                .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
            Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(horizontalBottomMask)) {
                // rememberSaveable so the session survives screen rotation and
                // process death. LoginResponse is a @Serializable data class;
                // the Saver round-trips it through JSON strings using the same
                // json instance as the API layer so all fields survive intact.
                var session by rememberSaveable(stateSaver = LoginResponseSaver) { mutableStateOf(persistedSession) }

                // ── Biometric enrolment dialog after first real login ──────────
                var showEnrolDialog by remember { mutableStateOf(false) }
                // Captured together with the flag, so the dialog shows the type that was available
                // when the offer was made.
                var enrolBiometryType by remember { mutableStateOf(BiometryType.NONE) }
                // Keyed on the player id, so this runs again for every account that becomes signed
                // in, including one restored at boot. A null id after sign-out fails the session
                // check and does nothing.
                LaunchedEffect(session?.playerId) {
                    // The offer appears only when the user has neither been prompted nor already
                    // enabled biometrics, and only when the device reports biometrics as
                    // available.
                    if (session != null && !api.isBiometricPrompted() && !api.isBiometricEnabled()) {
                        if (biometric.isAvailable()) {
                            enrolBiometryType = biometric.biometryType()
                            showEnrolDialog = true
                        }
                    }
                }

                // This only clears the session. It leaves inviteDismissed as it is, so a dismissed
                // invite stays hidden after the sign-out.
                val onSignOut = {
                    api.clearSavedSession()
                    session = null
                }

                // When a pending invite deep link is present, intercept before auth/onboarding.
                // "Sign in instead" dismisses the pending invite and shows the normal flow.
                // rememberSaveable so a rotation or process death while the AcceptInviteScreen
                // is showing doesn't snap the user back to the auth/onboarding flow.
                var inviteDismissed by rememberSaveable { mutableStateOf(false) }
                // A signed-in user is signed out before the invite screen appears so session state
                // doesn't bleed across accounts. rememberSaveable so we don't re-trigger a
                // sign-out if the activity is recreated while the spinner is still up.
                var inviteAutoSignOutDone by rememberSaveable(pendingInviteToken) { mutableStateOf(false) }
                // When a token is present, a dismissed invite shows the normal flow. Signing in
                // through AuthFlow clears the dismissal, so the invite shows again.
                if (pendingInviteToken != null && !inviteDismissed) {
                    val token = pendingInviteToken
                    Box(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
                        // Keyed on the token, so each new invite link runs this once. The flag is
                        // set before the sign-out, so a recreated activity that restores the flag
                        // does not sign out a second time.
                        LaunchedEffect(token) {
                            if (!inviteAutoSignOutDone) {
                                inviteAutoSignOutDone = true
                                if (session != null) {
                                    api.clearSavedSession()
                                    session = null
                                }
                            }
                        }
                        // The effect only runs after the first frame, so a signed-in user sees
                        // this spinner on that frame instead of an invite screen still holding the
                        // old session. Once the flag is set, a session created by the invite
                        // screen keeps the invite screen rather than the spinner.
                        if (session != null && !inviteAutoSignOutDone) {
                            // Spinner while sign-out is processing (the AuthFlow should never flash).
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                        } else {
                            // No session, or sign-out already completed — show the invite screen.
                            AcceptInviteScreen(
                                api = api,
                                token = token,
                                currentSession = session,
                                onAccepted = { newSession ->
                                    session = newSession
                                    onInviteConsumed()
                                },
                                onCancel = {
                                    onInviteConsumed()
                                },
                                onLoginRequested = {
                                    // Skip past the invite screen to the normal flow.
                                    inviteDismissed = true
                                },
                            )
                        }
                    }
                } else {
                    when {
                        session == null -> Box(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
                            AuthFlow(
                                api = api,
                                onAuthenticated = { loggedIn ->
                                    session = loggedIn
                                    // Clear the dismiss flag so a pending invite shows again
                                    // for the freshly signed-in account.
                                    inviteDismissed = false
                                },
                            )
                        }
                        // Reached only when session is non-null, because the branch above handles
                        // null. The delegated var cannot be smart-cast, hence the `!!`.
                        session!!.clubs.isEmpty() -> Box(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
                            OnboardingFlow(
                                api = api,
                                displayAlias = session!!.displayAlias,
                                onClubsUpdated = { clubs ->
                                    val updated = session!!.copy(clubs = clubs)
                                    session = updated
                                    api.persistSession(updated)
                                },
                                onSignOut = onSignOut,
                            )
                        }
                        else -> HomeScreen(
                            session = session!!,
                            api = api,
                            onSessionChanged = { clubs ->
                                val updated = session!!.copy(clubs = clubs)
                                session = updated
                                // Persist so club changes survive restart
                                api.persistSession(updated)
                            },
                            onSignOut = onSignOut,
                        )
                    }
                }

                // Update gate — shown over every screen.
                UpdateGate(api)

                // Biometric enrolment offer after first real login.
                if (showEnrolDialog) {
                    // Drawn after UpdateGate in the same Box, so the dialog sits above the update
                    // gate.
                    BiometricEnrolDialog(
                        api = api,
                        biometric = biometric,
                        biometryType = enrolBiometryType,
                        onDismiss = { showEnrolDialog = false },
                    )
                }
            }
        }
}

/**
 * Reads the persisted [LoginResponse] from [RacketLeaguesApi.savedSessionJson].
 * Returns null if nothing is stored or if the stored JSON cannot be decoded.
 */
private fun readPersistedSession(api: RacketLeaguesApi): LoginResponse? {
    // Returns null when no session JSON is stored.
    val json = api.savedSessionJson() ?: return null
    // Decode failures are swallowed and give null, which the app treats the same as never having
    // signed in.
    return runCatching { RacketLeaguesHttpClient.json.decodeFromString(LoginResponse.serializer(), json) }.getOrNull()
}

// ── rememberSaveable Saver for LoginResponse ──────────────────────────────────
// Serialises the entire LoginResponse to a JSON string (same json instance as
// the API layer) and restores it on recomposition after rotation or process
// death. A blank string restores to null (i.e. "not signed in").
private val LoginResponseSaver: Saver<LoginResponse?, String> = Saver(
    save = { response ->
        if (response == null) "" else RacketLeaguesHttpClient.json.encodeToString(LoginResponse.serializer(), response)
    },
    restore = { encoded ->
        if (encoded.isEmpty()) null
        else runCatching { RacketLeaguesHttpClient.json.decodeFromString(LoginResponse.serializer(), encoded) }.getOrNull()
    },
)
