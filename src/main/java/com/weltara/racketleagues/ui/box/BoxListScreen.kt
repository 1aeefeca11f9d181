/*
 * Lists a league's boxes and, for managers, runs the league's box actions. One effect, keyed on
 * the league id and a reload counter, loads the boxes. act runs an action in the composition's
 * scope, records busyAction while it runs, and shows the server's message or an error. It also
 * bumps the counter so the list reloads after a success. Drawing boxes goes straight through when
 * the list is known to be empty and through a confirmation dialog otherwise. BoxCard and CardText
 * are the shared card frame and muted text used here and on the box detail screen.
 */
package com.weltara.racketleagues.ui.box

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A league's boxes, level by level. Managers also get the cards that draw (or redraw) the boxes,
 * generate the round's fixtures and add a one-off match.
 */
@Composable
fun BoxListScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    canManage: Boolean,
    accent: Color,
    onOpenBox: (Box) -> Unit,
    onCreateMatch: () -> Unit,
    onBack: () -> Unit,
) {
    // Null until the first load succeeds; a failed reload leaves the previous list in place.
    var boxes by remember { mutableStateOf<List<Box>?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Bumped by the retry button and by each successful action to rerun the load effect.
    var reloadTick by remember { mutableStateOf(0) }
    // The running action's failure key ("box_list_generate_failed" or "box_list_fixtures_failed"),
    // or null when idle; both cards are disabled while either runs.
    var busyAction by remember { mutableStateOf<String?>(null) }
    var actionMessage by remember { mutableStateOf<String?>(null) }
    var actionError by remember { mutableStateOf<String?>(null) }
    // Set when drawing would replace boxes that may exist; act clears it as soon as any action
    // starts.
    var showRegenConfirm by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value

    LaunchedEffect(league.leagueId, reloadTick) {
        // Cleared before fetching, so a retry hides the old error while it runs.
        loadError = null
        try {
            boxes = api.listBoxes(clubId, league.leagueId).boxes
        } catch (e: RacketLeaguesApiException) {
            loadError = e.message ?: translate(locale, "box_list_load_failed")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            loadError = e.message ?: e::class.simpleName ?: translate(locale, "box_list_load_failed")
        }
    }

    // Runs one admin action, shows the server's message and reloads the boxes.
    fun act(failKey: String, call: suspend () -> String) {
        // Closing the confirmation here lets the dialog's confirm button go straight to generate.
        showRegenConfirm = false
        // The failure key doubles as the busy marker, so each card can tell whether its own action
        // is the one running.
        busyAction = failKey
        actionMessage = null
        actionError = null
        scope.launch {
            try {
                // The server's message is shown, and the list reloads only after a success.
                actionMessage = call()
                reloadTick++
            } catch (e: RacketLeaguesApiException) {
                // failKey is also the fallback text key. For example, a failed fixtures run with
                // no message falls back to the box_list_fixtures_failed text.
                actionError = e.message ?: translate(locale, failKey)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                actionError = e.message ?: e::class.simpleName ?: translate(locale, failKey)
            } finally {
                // Cleared in finally, so every outcome, cancellation included, re-enables the
                // cards.
                busyAction = null
            }
        }
    }
    // Shared by the card's button and the confirmation dialog, so both run the same request.
    val generate = { act("box_list_generate_failed") { api.generateBoxes(clubId, GenerateBoxesRequest(league.leagueId)).message } }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(text = tr("box_list_title"), accent = accent)
        Text(league.name, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)

        // False while loading, after a failed first load, and for an empty list alike.
        val hasBoxes = !boxes.isNullOrEmpty()
        if (canManage) {
            val generating = busyAction == "box_list_generate_failed"
            BoxCard(tr(if (hasBoxes) "box_list_regenerate_title" else "box_list_generate_title")) {
                CardText(
                    tr(
                        when {
                            hasBoxes -> "box_list_regen_desc"
                            league.isFixedPair -> "box_list_generate_desc_pairs"
                            else -> "box_list_generate_desc"
                        },
                    ),
                )
                // Only a list known to be empty skips the confirmation; one still loading or failed may hold boxes.
                Button(onClick = { if (boxes?.isEmpty() == true) generate() else showRegenConfirm = true }, enabled = busyAction == null) {
                    // Drawing over existing boxes reads as regenerating and a first draw as
                    // generating; when idle, the label follows hasBoxes the same way.
                    Text(
                        tr(
                            when {
                                generating && hasBoxes -> "box_list_regenerating"
                                generating -> "box_list_generating"
                                hasBoxes -> "box_list_regenerate"
                                else -> "box_list_generate"
                            },
                        ),
                    )
                }
            }
            BoxCard(tr("box_list_fixtures_title")) {
                CardText(tr("box_list_fixtures_desc"))
                Button(
                    onClick = {
                        act("box_list_fixtures_failed") {
                            api.generateFixtures(clubId, GenerateFixturesRequest(league.leagueId)).message
                        }
                    },
                    enabled = busyAction == null,
                ) {
                    // Shows the busy label only while the fixtures action itself runs, although
                    // the button is disabled during either action.
                    Text(tr(if (busyAction == "box_list_fixtures_failed") "box_list_generating" else "box_list_generate"))
                }
            }
            BoxCard(tr("box_list_create_match_title")) {
                CardText(tr("box_list_create_match_desc"))
                // Also disabled while an action runs.
                Button(onClick = onCreateMatch, enabled = busyAction == null) { Text(tr("box_list_create_match_title")) }
            }
        }
        actionMessage?.let { Text(it, style = MaterialTheme.typography.bodyMedium, color = accent) }
        actionError?.let { Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error) }

        val list = boxes
        // A reload error over a list already shown appears above that list.
        if (list != null && loadError != null) {
            Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }
        when {
            list == null && loadError != null -> {
                Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Button(onClick = { reloadTick++ }) { Text(tr("common_retry")) }
            }
            // Spinner only while nothing has loaded and no error is set.
            list == null -> CircularProgressIndicator()
            // The empty text differs for managers, who can draw the boxes from the card above.
            list.isEmpty() -> {
                Text(tr("box_list_empty_title"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                CardText(tr(if (canManage) "box_list_empty_admin" else "box_list_empty_member"))
            }
            else -> list.forEach { box ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
                        .clickable { onOpenBox(box) }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(box.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                        // The pending badge appears only when the count is above zero.
                        if (box.pendingCount > 0) {
                            Text(tr("box_list_pending_badge", box.pendingCount), style = MaterialTheme.typography.labelMedium, color = accent)
                        }
                    }
                    // Level and fill share one line, e.g. level 2 with playerCount 4 and
                    // maxPlayers 6.
                    CardText(tr("box_list_box_level", box.level) + " · " + tr("box_list_player_count", box.playerCount, box.maxPlayers))
                }
            }
        }
    }

    // Confirm calls generate, and act closes this dialog as the request starts.
    if (showRegenConfirm) {
        AlertDialog(
            onDismissRequest = { showRegenConfirm = false },
            title = { Text(tr("box_list_regen_confirm_title")) },
            text = { Text(tr("box_list_regen_confirm_body")) },
            confirmButton = { Button(onClick = generate) { Text(tr("box_list_regenerate")) } },
            dismissButton = { TextButton(onClick = { showRegenConfirm = false }) { Text(tr("common_cancel")) } },
        )
    }
}

/**
 * A bordered card with rounded corners and a semi-bold title above the caller's content; the clip
 * and the border use the same 10dp shape.
 */
@Composable
internal fun BoxCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        content()
    }
}

/**
 * Small text in onSurfaceVariant, used for descriptions inside cards and lists.
 */
@Composable
internal fun CardText(text: String) {
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}
