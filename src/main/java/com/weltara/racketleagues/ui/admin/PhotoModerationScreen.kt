/*
 * Lists a club's profile photos awaiting moderation and lets an admin approve or reject each one.
 * PhotoModerationScreen loads the list in a LaunchedEffect keyed on the club id and a reload
 * counter, then draws one PendingPhotoRow per entry. Approve and confirmed Reject taps hand the
 * request to runApprovePhoto or runRejectPhoto in a coroutine, passing the reload, error and busy
 * state holders. One shared busy player id disables every row's buttons while a request runs, and
 * only the matching row shows the working label. Each row also shows SafeSearch chips built from
 * the photo's five likelihood fields.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.PendingPhoto
import com.weltara.racketleagues.api.dto.SafeSearchLikelihood
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.match.serverToUkDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Shows the pending list with loading, error, empty and populated states, plus a reject
 * confirmation dialog. onChanged is only passed through to the approve and reject runners; this
 * composable never calls it directly.
 */
@Composable
fun PhotoModerationScreen(
    api: RacketLeaguesApi,
    clubId: String,
    accent: Color,
    onBack: () -> Unit,
    onChanged: () -> Unit = {},
) {
    // Stays null until the first successful load and is kept through later reloads, so a refresh
    // does not blank the list that is already shown.
    var pending by remember { mutableStateOf<List<PendingPhoto>?>(null) }
    var loading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // The holder is kept as well as the delegated var because runApprovePhoto and runRejectPhoto
    // take the MutableState objects themselves. Incrementing the counter changes a LaunchedEffect
    // key, which starts a new load.
    val reloadCountState = remember { mutableStateOf(0) }
    var reloadCount by reloadCountState
    // Any in-flight approve/reject disables the whole list so two writes
    // never race; the specific card shows "Working…".
    val busyPlayerIdState = remember { mutableStateOf<String?>(null) }
    var busyPlayerId by busyPlayerIdState
    // Shown above the list and cleared before each new approve or reject, so an old failure
    // message does not stay beside a new attempt.
    val actionErrorState = remember { mutableStateOf<String?>(null) }
    var actionError by actionErrorState
    // A non-null value opens the reject dialog for that photo; a null value closes it.
    var rejectTarget by remember { mutableStateOf<PendingPhoto?>(null) }
    val scope = rememberCoroutineScope()
    // Read once here so the load effect and the action runners can translate fallback messages
    // outside composition.
    val currentLocaleTag = LocalAppLocaleState.current.value

    // A change to clubId or reloadCount cancels any running load and starts a fresh one. For
    // example, three taps on Refresh give reloadCount 3, and only the last load finishes.
    LaunchedEffect(clubId, reloadCount) {
        loading = true
        loadError = null
        try {
            pending = api.pendingProfilePhotos(clubId).pending
        } catch (e: RacketLeaguesApiException) {
            // Prefers the server's message and uses the translated generic text only when the
            // exception carries none.
            loadError = e.message ?: translate(currentLocaleTag, "photo_mod_load_failed")
        } catch (e: CancellationException) {
            // Rethrown so cancellation by a re-keyed effect or by leaving the screen is not caught
            // by the Throwable branch below and shown as an error.
            throw e
        } catch (e: Throwable) {
            // Any other failure surfaces as a message rather than a crash.
            loadError = e.message ?: e::class.simpleName ?: translate(currentLocaleTag, "photo_mod_load_failed")
        } finally {
            // A cancelled run skips this, so it cannot clear the loading flag that the replacing
            // run has just set to true.
            if (isActive) loading = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ " + tr("common_back"), accent, onClick = onBack)
        PageTitle(tr("photo_mod_title"), accent = accent)
        Text(
            tr("photo_mod_intro"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        actionError?.let {
            Text(
                it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error,
            )
        }

        when {
            // The full-width spinner appears only before any list exists. On later reloads the
            // current cards stay visible instead.
            loading && pending == null -> Box(
                modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }

            // A load error replaces the content only when no list has been loaded yet. With a list
            // already present, the else branch keeps showing it.
            loadError != null && pending == null -> {
                Text(
                    loadError!!,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                )
                Button(onClick = { reloadCount++ }) { Text(tr("common_try_again")) }
            }

            // A null list does not match here, so it falls to the else branch, where orEmpty draws
            // no cards.
            pending?.isEmpty() == true -> {
                Text(
                    tr("photo_mod_empty"),
                    style = MaterialTheme.typography.bodyLarge,
                )
                AccentChip(tr("photo_mod_refresh"), accent = accent, onClick = { reloadCount++ })
            }

            else -> {
                // Each row gets the shared busy flag for disabling and its own match against
                // busyPlayerId for the working label. Because cards are identified by playerId,
                // two entries with the same player would both show as working.
                pending.orEmpty().forEach { item ->
                    PendingPhotoRow(
                        photo = item,
                        photoUrl = api.absoluteUploadUrl(item.photoUrl),
                        anyBusy = busyPlayerId != null,
                        busy = busyPlayerId == item.playerId,
                        onApproveTap = {
                            // Mark the card busy, then launch the request.
                            busyPlayerId = item.playerId
                            actionError = null
                            scope.launch {
                                // Runs in the screen's coroutine scope, so leaving the screen
                                // cancels the request.
                                runApprovePhoto(api, clubId, item, onChanged, currentLocaleTag, reloadCountState, actionErrorState, busyPlayerIdState)
                            }
                        },
                        onRejectTap = {
                            rejectTarget = item
                        },
                    )
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                AccentChip(
                    tr("photo_mod_refresh"),
                    accent = accent,
                    onClick = { reloadCount++ },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    // The title is formatted with the photo's alias; the body text is the same for every photo.
    rejectTarget?.let { target ->
        val title = tr("photo_mod_reject_title", target.displayAlias)
        val body = tr("photo_mod_reject_body")
        // Tapping outside or pressing back does nothing while a request is running, and both
        // buttons are disabled as well.
        AlertDialog(
            onDismissRequest = { if (busyPlayerId == null) rejectTarget = null },
            title = { Text(title) },
            text = { Text(body) },
            confirmButton = {
                Button(
                    // Close the dialog and mark this card busy before
                    // launching the request.
                    onClick = {
                        rejectTarget = null
                        busyPlayerId = target.playerId
                        actionError = null
                        scope.launch {
                            runRejectPhoto(api, clubId, target, onChanged, currentLocaleTag, reloadCountState, actionErrorState, busyPlayerIdState)
                        }
                    },
                    enabled = busyPlayerId == null,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer,
                    ),
                ) { Text(tr("photo_mod_reject")) }
            },
            dismissButton = {
                TextButton(
                    onClick = { rejectTarget = null },
                    enabled = busyPlayerId == null,
                ) { Text(tr("common_cancel")) }
            },
        )
    }
}

/**
 * One bordered card per pending photo. It only reports taps; the caller decides what they do and
 * passes the busy flags back in.
 */
@Composable
private fun PendingPhotoRow(
    photo: PendingPhoto,
    photoUrl: String,
    anyBusy: Boolean,
    busy: Boolean,
    onApproveTap: () -> Unit,
    onRejectTap: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            photo.displayAlias,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        // When serverToUkDate returns a blank string, the translated unknown-upload label is used
        // instead.
        Text(
            tr(
                "photo_mod_uploaded",
                serverToUkDate(photo.uploadedAt).ifBlank { tr("photo_mod_uploaded_unknown") },
            ),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        SafeSearchChips(photo)

        // Read here because ImageRequest.Builder needs a Context.
        val ctx = LocalContext.current
        // aspectRatio(1f) with Crop makes every preview a full-width square. The loading and error
        // slots fill that same square.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(ctx).data(photoUrl).crossfade(true).build(),
            contentDescription = tr("photo_mod_content_desc", photo.displayAlias),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
            loading = {
                PreviewPlaceholder(showSpinner = true)
            },
            error = {
                // Approve/Reject stay usable without a preview.
                PreviewPlaceholder(showSpinner = false)
            },
        )

        // "Working…" only on the card actually being acted on; the other
        // Approve disables instead so two writes never race.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Disabled whenever any card is busy, including the busy card itself. It therefore
            // cannot be tapped twice while its own request is running.
            Button(
                onClick = onApproveTap,
                enabled = !anyBusy,
            ) {
                // The small spinner sits before the text, and end padding inside its 16dp size
                // keeps a gap between them.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp).padding(end = 8.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
                Text(
                    if (busy) {
                        tr("photo_mod_working")
                    } else {
                        tr("photo_mod_approve")
                    },
                )
            }
            // Reject only opens the confirmation dialog. The busy state is set later, from that
            // dialog's confirm button.
            OutlinedButton(onClick = onRejectTap, enabled = !anyBusy) {
                Text(tr("photo_mod_reject"))
            }
        }
    }
}

/**
 * Shows the SafeSearch categories rated above "unlikely", or a single chip
 * when the photo was never scanned or came back clear.
 */
@Composable
private fun SafeSearchChips(photo: PendingPhoto) {
    // The order of this list sets the left-to-right order of the chips.
    val categories = listOf(
        "photo_mod_cat_adult" to photo.safesearchAdult,
        "photo_mod_cat_violence" to photo.safesearchViolence,
        "photo_mod_cat_racy" to photo.safesearchRacy,
        "photo_mod_cat_medical" to photo.safesearchMedical,
        "photo_mod_cat_spoof" to photo.safesearchSpoof,
    )
    // Separates a photo that was never scanned, with all five fields null, from one that was
    // scanned and came back clear.
    val anyNonNull = categories.any { it.second != null }
    // Drops null, VERY_UNLIKELY and UNLIKELY. POSSIBLE, LIKELY, VERY_LIKELY and UNKNOWN are kept.
    // For example, adult POSSIBLE with the other four fields UNLIKELY gives exactly one chip.
    val visible = categories.mapNotNull { (labelKey, value) ->
        if (value == null ||
            value == SafeSearchLikelihood.VERY_UNLIKELY ||
            value == SafeSearchLikelihood.UNLIKELY
        ) return@mapNotNull null
        labelKey to value
    }

    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The branches are exclusive. Five nulls give "not scanned"; any scanned result with
        // nothing kept gives one "clear" chip; otherwise there is one chip per kept category.
        when {
            !anyNonNull -> SafeSearchChip(
                text = tr("photo_mod_not_scanned"),
                bg = Color(0xFFE0E0E0),
                fg = Color(0xFF424242),
            )

            visible.isEmpty() -> SafeSearchChip(
                text = tr("photo_mod_safesearch_clear"),
                bg = Color(0xFFC8E6C9),
                fg = Color(0xFF1B5E20),
            )

            else -> visible.forEach { (labelKey, value) ->
                val (bg, fg) = likelihoodColours(value)
                // The chip text is a format string filled with two already-translated parts: the
                // category label and the likelihood label.
                SafeSearchChip(
                    text = tr(
                        "photo_mod_chip",
                        tr(labelKey),
                        tr(value.labelKey()),
                    ),
                    bg = bg,
                    fg = fg,
                )
            }
        }
    }
}

/**
 * Because this is a when expression over the enum, adding a SafeSearchLikelihood value stops
 * compilation until a key is added here.
 */
private fun SafeSearchLikelihood.labelKey(): String = when (this) {
    SafeSearchLikelihood.VERY_UNLIKELY -> "photo_mod_likelihood_very_unlikely"
    SafeSearchLikelihood.UNLIKELY -> "photo_mod_likelihood_unlikely"
    SafeSearchLikelihood.POSSIBLE -> "photo_mod_likelihood_possible"
    SafeSearchLikelihood.LIKELY -> "photo_mod_likelihood_likely"
    SafeSearchLikelihood.VERY_LIKELY -> "photo_mod_likelihood_very_likely"
    SafeSearchLikelihood.UNKNOWN -> "photo_mod_likelihood_unknown"
}

@Composable
private fun SafeSearchChip(text: String, bg: Color, fg: Color) {
    // Clipping before background makes the fill follow the pill shape, since 50 means 50 percent
    // corners. Padding after background keeps the text inside the coloured area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(bg)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(
            text,
            style = MaterialTheme.typography.labelSmall,
            color = fg,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Returns the chip's background and foreground colours. SafeSearchChips never passes VERY_UNLIKELY
 * or UNLIKELY here, so that branch only keeps the when exhaustive; it matches the colours of the
 * "clear" chip.
 */
private fun likelihoodColours(value: SafeSearchLikelihood): Pair<Color, Color> = when (value) {
    SafeSearchLikelihood.VERY_UNLIKELY,
    SafeSearchLikelihood.UNLIKELY,
    -> Color(0xFFC8E6C9) to Color(0xFF1B5E20)

    SafeSearchLikelihood.POSSIBLE -> Color(0xFFFFECB3) to Color(0xFF795548)
    SafeSearchLikelihood.LIKELY,
    SafeSearchLikelihood.VERY_LIKELY,
    -> Color(0xFFFFCDD2) to Color(0xFFB71C1C)

    // UNKNOWN uses the same grey pair as the "not scanned" chip.
    SafeSearchLikelihood.UNKNOWN -> Color(0xFFE0E0E0) to Color(0xFF424242)
}

/**
 * Fills the photo slot with either a spinner or a "preview unavailable"
 * message.
 */
@Composable
private fun PreviewPlaceholder(showSpinner: Boolean) {
    // fillMaxSize takes the square slot that SubcomposeAsyncImage gives its loading and error
    // content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        if (showSpinner) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                strokeWidth = 3.dp,
            )
        } else {
            Text(
                tr("photo_mod_preview_unavailable"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
