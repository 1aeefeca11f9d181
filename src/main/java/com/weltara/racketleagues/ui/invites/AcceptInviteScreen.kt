/*
 * Shows a screen that looks up an invite by its token and then lets the invitee accept it. The
 * lookup result, error and busy flag are saved across recreation, and the invite itself is saved
 * as JSON through a custom saver. A `when` picks the spinner, the error or the invite preview, in
 * that order of priority. With a preview showing, the invite goes to one of two panels: a
 * one-button panel when a session exists, or a create-account form when it doesn't. Both panels
 * pass their state holders to a suspend helper launched from a remembered coroutine scope.
 */
package com.weltara.racketleagues.ui.invites

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.InviteLookupResponse
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.net.RacketLeaguesHttpClient
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.parseHexColor
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The same constant gates the submit button and is passed into the password label text, so the two
 * stay in step.
 */
private const val MIN_PASSWORD_LENGTH = 8

// Persists the looked-up invite as JSON; an empty string stands for "no invite".
private val InviteLookupSaver: Saver<InviteLookupResponse?, String> =
    Saver(
        save = { it?.let { response -> RacketLeaguesHttpClient.json.encodeToString(InviteLookupResponse.serializer(), response) } ?: "" },
        restore = { saved ->
            saved
                .takeIf { it.isNotEmpty() }
                ?.let { encoded ->
                    runCatching {
                        // Any decode failure, such as a saved shape that no longer matches the
                        // serializer, is swallowed by runCatching and restores as null, which is
                        // the same as having no invite.
                        RacketLeaguesHttpClient.json.decodeFromString(InviteLookupResponse.serializer(), encoded)
                    }.getOrNull()
                }
        },
    )

/**
 * Looks up the invite for [token] and lets the user accept it.
 *
 *  - **[currentSession] is null**: an unauthenticated invitee. After the lookup a
 *    create-account form is shown, with the option to sign in instead.
 *  - **[currentSession] is non-null**: an authenticated user. After the lookup a
 *    single Accept button is shown.
 *
 * Callbacks:
 *  - [onAccepted]: the invite was accepted; receives the resulting [LoginResponse].
 *  - [onCancel]: the user dismissed the invite.
 *  - [onLoginRequested]: the unauthenticated user chose to sign in instead.
 */
@Composable
fun AcceptInviteScreen(
    api: RacketLeaguesApi,
    token: String,
    currentSession: LoginResponse?,
    onAccepted: (LoginResponse) -> Unit,
    onCancel: () -> Unit,
    onLoginRequested: () -> Unit,
) {
    // Uses InviteLookupSaver because the response object is not itself saveable; the error and
    // busy flag below are plain values and need no saver.
    var invite by rememberSaveable(stateSaver = InviteLookupSaver) { mutableStateOf<InviteLookupResponse?>(null) }
    var lookupError by rememberSaveable { mutableStateOf<String?>(null) }
    var lookupBusy by rememberSaveable { mutableStateOf(true) }
    // Read during composition and captured by the effect. The effect is keyed only on token, so a
    // locale change mid-lookup does not restart it, and any fallback message uses the tag from
    // when it started.
    val currentLocaleTag = LocalAppLocaleState.current.value

    // Re-runs whenever token changes, and Compose cancels the previous run first. All three states
    // are reset before the call, so an old token's invite or error never shows beside the new
    // spinner.
    LaunchedEffect(token) {
        lookupBusy = true
        lookupError = null
        invite = null
        try {
            invite = api.inviteLookup(token)
        } catch (e: RacketLeaguesApiException) {
            // The API exception's own message is preferred; the translated generic text is used
            // only when that message is null.
            lookupError = e.message ?: translate(currentLocaleTag, "accept_invite_lookup_failed")
        } catch (e: CancellationException) {
            // Rethrown before the catch-all below; otherwise the Throwable branch would swallow
            // cancellation and write a spurious error for a lookup that was simply superseded.
            throw e
        } catch (e: Throwable) {
            // Falls back in three steps: the message, then the exception's class name, then the
            // translated generic text. For example, an exception with a null message shows its
            // simple class name.
            lookupError = e.message ?: (e::class.simpleName ?: translate(currentLocaleTag, "accept_invite_lookup_failed"))
        } finally {
            // Skipped when cancelled, because the run that replaced this one has already set
            // lookupBusy to true and clearing it here would hide that run's spinner.
            if (isActive) lookupBusy = false
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(tr("accept_invite_page_title"))

        // Branch order matters: busy wins over a stale error, and an error wins over an invite. If
        // none of the three holds, only the page title is rendered.
        when {
            lookupBusy -> {
                CircularProgressIndicator()
                Text(
                    tr("accept_invite_lookup_busy"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            lookupError != null -> {
                Text(
                    lookupError!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
                TextButton(onClick = onCancel) { Text(tr("accept_invite_not_now")) }
            }

            invite != null -> {
                // The `!!` is needed because invite is a delegated var, which smart casts cannot
                // narrow even after the null check in the branch condition.
                InvitePreviewCard(invite!!)
                HorizontalDivider(modifier = Modifier.fillMaxWidth())
                // Session presence alone picks the panel; the invite's email is not compared with
                // the signed-in user here.
                if (currentSession != null) {
                    AuthedAcceptPanel(
                        api = api,
                        invite = invite!!,
                        token = token,
                        session = currentSession,
                        onAccepted = onAccepted,
                        onCancel = onCancel,
                    )
                } else {
                    UnauthedAcceptPanel(
                        api = api,
                        invite = invite!!,
                        token = token,
                        onAccepted = onAccepted,
                        onCancel = onCancel,
                        onLoginRequested = onLoginRequested,
                    )
                }
            }
        }
    }
}

@Composable
private fun InvitePreviewCard(response: InviteLookupResponse) {
    // One accent colour, taken from the invite, tints the border, the club name and every badge on
    // the card.
    val accent = parseHexColor(response.accentColour)
    val currentLocaleTag = LocalAppLocaleState.current.value
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, accent.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            response.clubName,
            color = accent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            tr("accept_invite_invite_sent_to", response.email),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The whole pre-approved section, label included, is omitted when the list is empty,
        // rather than showing a heading with no badges.
        if (response.sportAccess.isNotEmpty()) {
            Text(
                tr("accept_invite_pre_approved_for"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                response.sportAccess.forEach { sport ->
                    AccentBadge(prettySportLocalised(sport), accent)
                }
            }
        }
        // Admin scope text: an empty adminSports list means all sports and shows that label.
        // Otherwise each entry is formatted with prettySport for the current locale and joined
        // with ", ". Two entries give "A, B".
        if (response.makeAdmin) {
            val scopeLabel = tr("accept_invite_admin_all_sports")
            val scopeSports =
                response.adminSports.takeIf { it.isNotEmpty() }?.joinToString(", ") {
                    prettySport(it, currentLocaleTag)
                } ?: scopeLabel
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AccentBadge(tr("accept_invite_admin_badge"), accent, emphasis = true)
                Text(
                    tr("accept_invite_admin_scope", scopeSports),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Renders a [Text] inside a tight, accent-tinted pill. Used by the invite
 * preview for sport badges and the admin scope badge.
 */
@Composable
private fun AccentBadge(
    text: String,
    accent: Color,
    emphasis: Boolean = false,
) {
    // RoundedCornerShape(50) is a 50 percent corner radius, which makes a pill at any text length.
    // Emphasis raises the fill alpha from 0.12 to 0.22 and the border alpha from 0.25 to 0.5.
    Box(
        modifier =
            Modifier
                .clip(RoundedCornerShape(50))
                .background(accent.copy(alpha = if (emphasis) 0.22f else 0.12f))
                .border(1.dp, accent.copy(alpha = if (emphasis) 0.5f else 0.25f), RoundedCornerShape(50))
                .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(
            text,
            color = accent,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
private fun AuthedAcceptPanel(
    api: RacketLeaguesApi,
    invite: InviteLookupResponse,
    token: String,
    session: LoginResponse,
    onAccepted: (LoginResponse) -> Unit,
    onCancel: () -> Unit,
) {
    // The MutableState holder is kept alongside the delegated var. Composition reads the var,
    // while the holder itself is handed to the suspend helper so that code can write to the same
    // state.
    val busyState = rememberSaveable { mutableStateOf(false) }
    var busy by busyState
    val lookupErrorState = rememberSaveable { mutableStateOf<String?>(null) }
    var lookupError by lookupErrorState
    val scope = rememberCoroutineScope()
    val currentLocaleTag = LocalAppLocaleState.current.value

    Text(
        tr("accept_invite_signed_in_as", session.displayAlias),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )

    // busy is set and the error cleared synchronously, before launching. The next recomposition
    // then disables this button and the cancel button, and the spinner appears while the request
    // runs.
    Button(
        onClick = {
            busy = true
            lookupError = null
            scope.launch {
                // Runs in the scope from rememberCoroutineScope, which is cancelled when this
                // panel leaves composition, for example when the lookup restarts.
                authedAcceptAction(api, token, session, onAccepted, currentLocaleTag, invite, lookupErrorState, busyState)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy,
    ) {
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 8.dp),
                strokeWidth = 2.dp,
            )
        }
        Text(if (busy) tr("accept_invite_joining_busy") else tr("accept_invite_accept_button"))
    }

    // Disabled while busy, so the user cannot dismiss the screen with a request still in flight.
    TextButton(onClick = onCancel, enabled = !busy) { Text(tr("accept_invite_not_now")) }

    // This error belongs to the accept action, separate from the screen-level lookup error despite
    // sharing the name.
    if (lookupError != null) {
        Text(
            lookupError!!,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun UnauthedAcceptPanel(
    api: RacketLeaguesApi,
    invite: InviteLookupResponse,
    token: String,
    onAccepted: (LoginResponse) -> Unit,
    onCancel: () -> Unit,
    onLoginRequested: () -> Unit,
) {
    // Each field keeps both its holder and a delegated var. The holders are passed to the submit
    // helper, and the vars drive the fields and the validation below.
    val passwordState = rememberSaveable { mutableStateOf("") }
    var password by passwordState
    val displayAliasState = rememberSaveable { mutableStateOf("") }
    // The delegate is named displayName while its holder is displayAliasState; both refer to the
    // same alias value.
    var displayName by displayAliasState
    val firstNameState = rememberSaveable { mutableStateOf("") }
    var firstName by firstNameState
    val lastNameState = rememberSaveable { mutableStateOf("") }
    var lastName by lastNameState
    val busyState = rememberSaveable { mutableStateOf(false) }
    var busy by busyState
    val lookupErrorState = rememberSaveable { mutableStateOf<String?>(null) }
    var lookupError by lookupErrorState
    val scope = rememberCoroutineScope()
    val currentLocaleTag = LocalAppLocaleState.current.value

    // All five conditions must hold. Password length counts every character, spaces included, so
    // eight spaces pass. The three name fields must contain a non-whitespace character. For
    // example, "abc12345" with names "Ana", "A" and "B" enables submit, while a name of "  "
    // disables it.
    val canSubmit =
        !busy &&
            password.length >= MIN_PASSWORD_LENGTH &&
            displayName.isNotBlank() &&
            firstName.isNotBlank() &&
            lastName.isNotBlank()

    Text(
        tr("accept_invite_create_header"),
        style = MaterialTheme.typography.titleMedium,
    )
    Text(
        tr("accept_invite_create_subheader", invite.email),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )

    // Each field's onValueChange also clears the action error, so a failure message disappears as
    // soon as the user edits any input.
    OutlinedTextField(
        value = password,
        onValueChange = {
            password = it
            lookupError = null
        },
        label = { Text(tr("auth_register_password_label", MIN_PASSWORD_LENGTH)) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy,
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    OutlinedTextField(
        value = displayName,
        onValueChange = {
            displayName = it
            lookupError = null
        },
        label = { Text(tr("auth_display_alias_label")) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy,
        singleLine = true,
    )
    OutlinedTextField(
        value = firstName,
        onValueChange = {
            firstName = it
            lookupError = null
        },
        label = { Text(tr("auth_first_name_label")) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy,
        singleLine = true,
    )
    OutlinedTextField(
        value = lastName,
        onValueChange = {
            lastName = it
            lookupError = null
        },
        label = { Text(tr("auth_last_name_label")) },
        modifier = Modifier.fillMaxWidth(),
        enabled = !busy,
        singleLine = true,
    )

    // As in the signed-in panel, busy is set before launch, which turns canSubmit false and
    // disables every field and button until the helper finishes.
    Button(
        onClick = {
            busy = true
            lookupError = null
            scope.launch {
                // All six state holders are passed, not their values, so the helper can read the
                // current inputs and write the error and busy flag.
                unauthedAcceptAction(
                    api, token, onAccepted, currentLocaleTag, invite,
                    displayAliasState, passwordState, firstNameState, lastNameState, lookupErrorState, busyState,
                )
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = canSubmit,
    ) {
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 8.dp),
                strokeWidth = 2.dp,
            )
        }
        Text(if (busy) tr("accept_invite_joining_busy") else tr("accept_invite_create_submit"))
    }

    // Sign-in and dismissal are also disabled while busy, keeping the user on this form until the
    // submission settles.
    TextButton(onClick = onLoginRequested, enabled = !busy) { Text(tr("accept_invite_have_account")) }
    TextButton(onClick = onCancel, enabled = !busy) { Text(tr("accept_invite_not_now")) }

    if (lookupError != null) {
        Text(
            lookupError!!,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
