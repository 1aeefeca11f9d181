/*
 * Shows a screen where the user enters a club join code, can pick sports, and sends a join request
 * through the API. The text field and sport tiles only update local Compose state, and the button
 * copies that state into a request inside a coroutine. A success reports the server's approval
 * flag through onClubJoined, and a failure sets an error text shown at the bottom. While the
 * request runs, isBusy disables every input and the back button, and it is cleared in finally
 * whatever the outcome.
 */
package com.weltara.racketleagues.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.SportTile
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun JoinClubScreen(
    api: RacketLeaguesApi,
    onClubJoined: (isApproved: Boolean) -> Unit,
    onBack: () -> Unit,
) {
    // joinCode and errorMessage use rememberSaveable, so they survive recreation such as rotation.
    // selectedSports and isBusy use plain remember, so they reset to empty and false when the
    // screen is recreated.
    var joinCode by rememberSaveable { mutableStateOf("") }
    val selectedSports = remember { mutableStateOf<Set<Sport>>(emptySet()) }
    var errorMessage by rememberSaveable { mutableStateOf<String?>(null) }
    var isBusy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The locale is read during composition because the coroutine below runs outside composition
    // and needs it to translate fallback error texts.
    val locale = LocalAppLocaleState.current.value

    // Example: " ab1 " trims to 3 characters, so the button stays disabled, while "AB12" has 4 and
    // enables it.
    val canSubmit = !isBusy && joinCode.trim().length >= 4

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(tr("onboarding_join_title"))

        Text(
            text = tr("onboarding_join_hint"),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxWidth(),
        )

        OutlinedTextField(
            value = joinCode,
            onValueChange = {
                joinCode = it.uppercase()
                errorMessage = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(tr("onboarding_join_code_label")) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            enabled = !isBusy,
        )

        Text(
            text = tr("onboarding_sports_optional"),
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val accent = MaterialTheme.colorScheme.primary
            // One tile is drawn per Sport entry, in declaration order. A tap adds or removes that
            // sport, and because it is a Set, a sport can't appear twice.
            Sport.entries.forEach { sport ->
                val selected = sport in selectedSports.value
                SportTile(
                    sport = sport,
                    selected = selected,
                    accent = accent,
                    enabled = !isBusy,
                    onClick = {
                        selectedSports.value =
                            if (selected) selectedSports.value - sport else selectedSports.value + sport
                    },
                )
            }
        }

        Button(
            onClick = {
                isBusy = true
                errorMessage = null
                scope.launch {
                    try {
                        // An empty selection is sent as null
                        val sports = selectedSports.value.map { it.name }.takeIf { it.isNotEmpty() }
                        // Only the trimmed code is sent, so spaces around it never reach the
                        // server.
                        val response = api.joinClub(
                            JoinClubRequest(
                                joinCode.trim(),
                                null,
                                sports,
                            ),
                        )
                        // The screen doesn't navigate itself; the caller decides what an approved
                        // or pending join means.
                        onClubJoined(response.isApproved)
                    } catch (exception: RacketLeaguesApiException) {
                        // The API exception's own message is preferred, with a localized generic
                        // text only when it has none.
                        errorMessage = exception.message ?: translate(locale, "onboarding_join_failed")
                    } catch (throwable: CancellationException) {
                        throw throwable
                    } catch (throwable: Throwable) {
                        // Fallback order: the exception message, then its class's simple name,
                        // then the localized generic text.
                        errorMessage = throwable.message
                            ?: throwable::class.simpleName
                            ?: translate(locale, "onboarding_join_failed")
                    } finally {
                        // Running this in finally re-enables the inputs after success, failure and
                        // cancellation alike.
                        isBusy = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit,
        ) {
            // The spinner sits before the label only while a request is pending.
            if (isBusy) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    strokeWidth = 2.dp,
                )
            }
            Text(tr(if (isBusy) "onboarding_joining_busy" else "onboarding_join_button"))
        }

        TextButton(onClick = onBack, enabled = !isBusy) {
            Text(tr("common_back"))
        }

        // The error appears below the buttons only while errorMessage is non-null. Editing the
        // code or pressing the button clears it.
        errorMessage?.let { msg ->
            Text(
                text = msg,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
