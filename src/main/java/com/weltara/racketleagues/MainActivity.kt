package com.weltara.racketleagues

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.auth.AndroidTokenStore
import com.weltara.racketleagues.auth.setBiometricActivityProvider
import com.weltara.racketleagues.billing.setBillingActivityProvider
import com.weltara.racketleagues.billing.setBillingContextProvider
import com.weltara.racketleagues.ui.common.setAppContext
import com.weltara.racketleagues.ui.common.setAppVersionContext
import com.weltara.racketleagues.ui.common.setPdfOpenerContext
import kotlinx.coroutines.delay

/**
 * Fallback base URL, used only when the racketleagues.apiBaseUrl system property is unset.
 */
private const val API_BASE_URL = "https://api-backend.example"
/**
 * The in-app splash stays fully visible this long, then fades over SPLASH_FADE_MS, so it is on
 * screen about 1,480 ms in total.
 */
private const val SPLASH_OVERLAY_MS = 1_100L
private const val SPLASH_FADE_MS = 380
private const val KEY_PENDING_INVITE_TOKEN = "pending_invite_token"

class MainActivity : FragmentActivity() {

    private lateinit var api: RacketLeaguesApi
    /**
     * Backed by Compose state, so each assignment recomposes App with the new token or null.
     */
    private var pendingInviteToken by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate / setContent.
        installSplashScreen()
        // Switch to the regular app theme after the system splash.
        setTheme(R.style.Theme_RacketLeagues)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val tokenStore = AndroidTokenStore(applicationContext)
        // A set system property overrides API_BASE_URL, and api must be assigned before setContent
        // reads it.
        api = RacketLeaguesApi(baseUrl = System.getProperty("racketleagues.apiBaseUrl") ?: API_BASE_URL, tokenStore = tokenStore)
        setAppContext(applicationContext)
        setPdfOpenerContext(applicationContext)
        setAppVersionContext(applicationContext)
        // The biometric and billing activity providers return this activity instance, while the
        // billing context provider returns the application context.
        setBiometricActivityProvider { this }
        setBillingActivityProvider { this }
        setBillingContextProvider { applicationContext }
        // A fresh launch reads the launch intent, and recreation restores the saved value instead,
        // so a token already consumed and saved as null is not read again from the unchanged
        // intent.
        pendingInviteToken = if (savedInstanceState == null) {
            extractInviteToken(intent)
        } else {
            savedInstanceState.getString(KEY_PENDING_INVITE_TOKEN)
        }
        setContent {
            AndroidSplashWrapper {
                App(
                    api = api,
                    pendingInviteToken = pendingInviteToken,
                    onInviteConsumed = { pendingInviteToken = null },
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so later reads of intent see this one rather than the
        // launch intent.
        setIntent(intent)
        // Only a valid invite link overwrites the pending token, and other intents leave it as is.
        extractInviteToken(intent)?.let { pendingInviteToken = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PENDING_INVITE_TOKEN, pendingInviteToken)
    }

    private fun extractInviteToken(intent: Intent?): String? {
        val data = intent?.data ?: return null
        if (data.scheme != "racketleagues" || data.host != "invite") return null
        return data.getQueryParameter("token")?.takeIf { it.isNotBlank() }
    }
}

// Keeps the in-app splash visible for SPLASH_OVERLAY_MS, layered over the
// first composed App frames, then fades it out to reveal App.
@Composable
private fun AndroidSplashWrapper(content: @Composable () -> Unit) {
    // Plain remember, so the splash replays whenever the activity is recreated.
    var visible by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        delay(SPLASH_OVERLAY_MS)
        visible = false
    }
    Box(Modifier.fillMaxSize()) {
        // App is composed first and the splash after it inside the Box, so the splash draws on top
        // while App is already composed beneath.
        content()
        AnimatedVisibility(
            visible = visible,
            enter = EnterTransition.None,
            exit = fadeOut(tween(SPLASH_FADE_MS)),
        ) {
            AppSplashScreen()
        }
    }
}

// The in-app splash: the app name on the brand colours, filling the screen.
@Composable
fun AppSplashScreen() {
    Box(
        Modifier.fillMaxSize().background(colorResource(R.color.brand_green_deep)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            stringResource(R.string.app_name),
            color = colorResource(R.color.brand_amber),
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}
