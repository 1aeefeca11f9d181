/*
 * Runs the "Add club" flow as a small Compose state machine: a chooser, a create screen and a join
 * screen, with the current step kept in saveable state. A success on either screen only raises the
 * refreshing flag. A LaunchedEffect keyed on that flag re-fetches memberships, picks the first
 * club that was not held before, and passes both to onCompleted. While the flag is up, a spinner
 * replaces the step content. A failed refresh shows its message with retry and cancel, and retry
 * raises the flag again.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

/** Steps of the "Add club" flow. */
private enum class AddStep { Chooser, Create, Join }

/**
 * State machine driving the "Add club" flow. The starting step depends on
 * whether the user is allowed to create clubs.
 *
 *  - canCreate == true  → start at the chooser
 *  - canCreate == false → start at Join directly
 *
 * Completion callback:
 *  - `onCompleted(clubs, preferredClubId)` — after a club was created or
 *    joined, the memberships are re-fetched and the new list is passed on
 *    together with the first club that wasn't in [existingClubIds].
 */
@Composable
fun AddClubFlow(
    api: RacketLeaguesApi,
    existingClubIds: Set<String>,
    canCreate: Boolean,
    onCompleted: (newClubs: List<ClubSummary>, preferredClubId: String?) -> Unit,
    onCancel: () -> Unit,
) {
    // Create can only be reached from the chooser, and the chooser is only ever set when canCreate
    // is true, so with canCreate false the flow stays on Join.
    var step by rememberSaveable { mutableStateOf(if (canCreate) AddStep.Chooser else AddStep.Join) }
    // This flag both starts the effect and picks the view. The finally block resets it, which
    // restarts the effect, but the early return makes that second run do nothing.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    var refreshError by rememberSaveable { mutableStateOf<String?>(null) }
    // Read during composition so the effect can translate the fallback message with an explicit
    // tag.
    val currentLocaleTag = LocalAppLocaleState.current.value

    LaunchedEffect(refreshing) {
        if (!refreshing) return@LaunchedEffect
        try {
            // Example: existingClubIds {a} and a fetched list [a, b, c] give preferredId b. If
            // every fetched club was already held, or the list is empty, preferredId is null.
            val newClubs = api.myMemberships().clubs.map { it.toSummary() }
            // Grab the first club on the new list that wasn't in the user's
            // pre-flow memberships.
            val preferredId = newClubs.firstOrNull { it.clubId !in existingClubIds }?.clubId
            // Called while refreshing is still true; the flag is cleared afterwards in finally,
            // whether or not this call throws.
            onCompleted(newClubs, preferredId)
        } catch (e: RacketLeaguesApiException) {
            refreshError = e.message ?: translate(currentLocaleTag, "onboarding_refresh_failed")
        } catch (e: Throwable) {
            // Fallback order is the exception message, then the class's simple name (null for
            // anonymous classes), then the generic translated text.
            refreshError = e.message ?: (e::class.simpleName) ?: translate(currentLocaleTag, "onboarding_refresh_failed")
        } finally {
            refreshing = false
        }
    }

    // Copied into a local because a delegated property cannot be smart-cast; this lets the error
    // branch pass it as a non-null String.
    val error = refreshError
    // Refreshing is checked first, so the spinner wins over any error. The step screens only show
    // when neither applies.
    when {
        refreshing -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    Text(tr("onboarding_refreshing_clubs"))
                }
            }
        }
        error != null -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(tr("onboarding_refresh_saved_but_failed"), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
                // Both writes happen in one click: the error branch goes away, and the effect
                // relaunches because its key becomes true.
                Button(onClick = { refreshError = null; refreshing = true }) { Text(tr("common_retry")) }
                TextButton(onClick = onCancel) { Text(tr("common_cancel")) }
            }
        }
        else -> when (step) {
            AddStep.Chooser -> AddClubChooserScreen(
                onCreateTap = { step = AddStep.Create },
                onJoinTap = { step = AddStep.Join },
                onCancel = onCancel,
            )
            // The Create step is left in place after success, so cancelling from the error view
            // goes straight to onCancel rather than back to this screen.
            AddStep.Create -> CreateClubScreen(
                api = api,
                onClubCreated = { refreshing = true },
                onBack = { step = AddStep.Chooser },
            )
            // Joining works like creating: it only raises the refresh flag and leaves the step
            // unchanged.
            AddStep.Join -> JoinClubScreen(
                api = api,
                onClubJoined = { refreshing = true },
                // When the chooser was showing we can bounce back to it. When
                // canCreate was false the chooser was never in the flow, so
                // backing out should fully cancel the "Add club" sheet.
                onBack = { if (canCreate) step = AddStep.Chooser else onCancel() },
            )
        }
    }
}

/**
 * Chooser with cancel at the top, join as the filled primary button and create as the outlined
 * one. The column scrolls, and the padding is applied after verticalScroll, so the inset sits
 * inside the scrolled content.
 */
@Composable
private fun AddClubChooserScreen(
    onCreateTap: () -> Unit,
    onJoinTap: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TextButton(onClick = onCancel) { Text(tr("common_cancel")) }
        PageTitle(tr("onboarding_add_another_title"))
        Text(
            tr("onboarding_add_another_body"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The extra top padding adds to the 16dp arrangement spacing, separating the buttons from
        // the body text.
        Button(onClick = onJoinTap, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(tr("onboarding_join_with_code"))
        }
        OutlinedButton(onClick = onCreateTap, modifier = Modifier.fillMaxWidth()) {
            Text(tr("onboarding_create_new_club"))
        }
    }
}
