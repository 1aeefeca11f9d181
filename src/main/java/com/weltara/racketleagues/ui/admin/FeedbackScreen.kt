/*
 * Collects a feedback message and sends it once through api.submitFeedback. The form state lives
 * in composition, most of it saveable; a Send tap sets the sending flag, then a coroutine builds
 * SubmitFeedbackRequest from the trimmed fields, the app version code and the platform name.
 * Success flips submitted and the column then shows only the thank-you text; a failure leaves the
 * form filled in and writes a message under it. The sending flag disables every input until the
 * call ends.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.SubmitFeedbackRequest
import com.weltara.racketleagues.getPlatform
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.currentAppVersionCode
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Longest message the form accepts; the counter under the field counts towards it. */
private const val FEEDBACK_MAX_CHARS = 2000

/**
 * Feedback form reached from the admin hub: a category, a subject and a message, sent with the
 * app version and platform. After a successful send the form gives way to a thank-you note.
 */
@Composable
fun FeedbackScreen(
    api: RacketLeaguesApi,
    accent: Color,
    onBack: () -> Unit,
) {
    // The choice, text, error and submitted flag survive recreation through rememberSaveable,
    // while sending uses plain remember and starts false again, since the coroutine that would
    // clear it ends with the composition too.
    var category by rememberSaveable { mutableStateOf(FeedbackCategory.FEATURE) }
    var subject by rememberSaveable { mutableStateOf("") }
    var message by rememberSaveable { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    var submitted by rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Read during composition; the send coroutine passes it to translate.
    val locale = LocalAppLocaleState.current.value
    // Both fields must hold more than blanks before Send is offered.
    val canSend = !sending && subject.isNotBlank() && message.isNotBlank()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ " + tr("common_back"), accent, onBack)
        PageTitle(tr("feedback_title"), accent = accent)

        // submitted is saveable, so the thank-you note stays after a rotation; return@Column ends
        // the column here and the form is not drawn again on this screen.
        if (submitted) {
            Text(tr("feedback_submitted_title"), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            Text(tr("feedback_submitted_body"), style = MaterialTheme.typography.bodyMedium)
            return@Column
        }

        Text(
            tr("feedback_intro"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(tr("feedback_category_label"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip per enum entry in declaration order; each is disabled while a send is
            // running so the category cannot change during a request.
            FeedbackCategory.entries.forEach { option ->
                FilterChip(
                    selected = category == option,
                    onClick = { category = option },
                    label = { Text(tr(option.prettyKey)) },
                    enabled = !sending,
                )
            }
        }
        // Any edit clears a shown error, so an old failure does not stay under changed text.
        OutlinedTextField(
            value = subject,
            onValueChange = { subject = it; error = null },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sending,
            label = { Text(tr("feedback_subject_label")) },
            singleLine = true,
        )
        OutlinedTextField(
            value = message,
            // Input past the limit is refused rather than cut, so a paste that is too long is ignored.
            onValueChange = { if (it.length <= FEEDBACK_MAX_CHARS) { message = it; error = null } },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sending,
            label = { Text(tr("feedback_message_label")) },
            supportingText = { Text(tr("feedback_char_count", message.length, FEEDBACK_MAX_CHARS)) },
            minLines = 4,
        )
        // sending is set before the coroutine is launched, so canSend turns false on the next
        // frame and a second tap cannot start another request.
        Button(
            onClick = {
                error = null
                sending = true
                scope.launch {
                    try {
                        api.submitFeedback(
                            SubmitFeedbackRequest(
                                category = category.wire,
                                subject = subject.trim(),
                                body = message.trim(),
                                appVersion = currentAppVersionCode().toString(),
                                platform = getPlatform().name,
                            ),
                        )
                        // Set only after submitFeedback returns, so any thrown error keeps the
                        // form on screen.
                        submitted = true
                    } catch (e: RacketLeaguesApiException) {
                        // API errors are caught first so their own message, or the translated
                        // fallback, is used before the general branch.
                        error = e.message ?: translate(locale, "feedback_err_send")
                    } catch (e: CancellationException) {
                        // Cancellation, such as the screen leaving composition and its scope
                        // closing, is rethrown rather than shown as an error; finally still clears
                        // sending.
                        throw e
                    } catch (e: Throwable) {
                        // Other failures fall back from the message to the class's simple name and
                        // then to the translated text, using the locale read during composition.
                        error = e.message ?: e::class.simpleName ?: translate(locale, "feedback_err_send")
                    } finally {
                        // Runs on success, failure and cancellation, so the inputs are always
                        // enabled again.
                        sending = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSend,
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
        ) { Text(tr("feedback_send")) }
        // The error line sits below the Send button and disappears once error is cleared by an
        // edit or a new send.
        error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}
