/*
 * Runs first-time club onboarding: a saved step picks a chooser, create or join screen, and a
 * successful create or join sets a loading flag that refetches the account's memberships. While
 * that fetch runs, a spinner replaces everything. A failure shows an error panel with a retry
 * button. The step screen renders only when neither applies, and fetched clubs go to the caller
 * through onClubsUpdated.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.toSummary
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr

/** Sub-flow states for first-time club join/create. */
private enum class Step { Chooser, Create, Join }

@Composable
fun OnboardingFlow(
    api: RacketLeaguesApi,
    displayAlias: String,
    onClubsUpdated: (List<ClubSummary>) -> Unit,
    onSignOut: () -> Unit,
) {
    // Saved with rememberSaveable, so the chosen step survives configuration changes. Back from
    // Create or Join resets it to Chooser.
    var step by rememberSaveable { mutableStateOf(Step.Chooser) }
    // Acts both as the screen gate and as the effect key: setting it to true starts one fetch, and
    // the effect's finally block clears it.
    var isLoadingClubs by rememberSaveable { mutableStateOf(false) }
    var refreshError by rememberSaveable { mutableStateOf<String?>(null) }

    // Read during composition because the effect body below can't call tr, so its fallback
    // messages use translate with this captured locale.
    val appLocale = LocalAppLocaleState.current.value

    /** Re-pull clubs across the account. */
    LaunchedEffect(isLoadingClubs) {
        // The effect also runs on first composition and again when the flag returns to false, and
        // this guard makes those runs do nothing.
        if (!isLoadingClubs) return@LaunchedEffect
        try {
            val resp = api.myMemberships()
            onClubsUpdated(resp.clubs.map { it.toSummary() })
        } catch (ex: RacketLeaguesApiException) {
            refreshError = ex.message ?: translate(appLocale, "onboarding_refresh_failed")
        } catch (ex: Throwable) {
            // Non-API failures fall back to the exception's class name before the localized text.
            refreshError = ex.message ?: ex::class.simpleName ?: translate(appLocale, "onboarding_refresh_failed")
        } finally {
            // Cleared on success and failure alike. After a failure, refreshError is already set,
            // so the next composition shows the error panel instead of the spinner.
            isLoadingClubs = false
        }
    }

    if (isLoadingClubs) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                CircularProgressIndicator()
                Text(tr("onboarding_refreshing_clubs"))
            }
        }
        return
    }

    // Takes precedence over the step screens, and step is left unchanged meanwhile.
    refreshError?.let { msg ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                tr("onboarding_refresh_saved_but_failed"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                msg,
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Clearing the error and then raising the flag re-keys the effect, which starts a
            // fresh fetch.
            Button(
                onClick = {
                    refreshError = null
                    isLoadingClubs = true
                },
            ) {
                Text(tr("common_retry"))
            }
        }
        return
    }

    when (step) {
        Step.Chooser -> NoClubsScreen(
            displayAlias = displayAlias,
            onCreateTap = { step = Step.Create },
            onJoinTap = { step = Step.Join },
            onSignOut = onSignOut,
        )

        Step.Create -> CreateClubScreen(
            api = api,
            onClubCreated = { isLoadingClubs = true },
            onBack = { step = Step.Chooser },
        )

        Step.Join -> JoinClubScreen(
            api = api,
            onClubJoined = { isLoadingClubs = true },
            onBack = { step = Step.Chooser },
        )
    }
}
