/*
 * Shows one box's standings table and, for managers, the controls that add players to the box and
 * remove them. One effect, keyed on the box id and a reload counter, fetches the box, its player
 * standings and, in fixed-pair leagues, its pair standings. It turns the set being shown into
 * StandingLine rows. A second effect fills the add dialog with the league's opted-in players who
 * are not yet in the box. Adding and removing run in the composition's scope through assignPlayer
 * and removePlayer, which are handed the shared message, error, busy and reload state. Bumping the
 * counter refetches everything, and StandingsHeader and StandingsRow share fixed column widths so
 * headings line up with cells.
 */
package com.weltara.racketleagues.ui.box

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.BoxStanding
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** One standings line, for a player or (fixed-pair doubles) a pair. */
private data class StandingLine(
    val name: String,
    val cells: List<Int>,
    val promoted: Boolean,
    val relegated: Boolean,
)

/**
 * A box's standings with the promotion and relegation zones; managers can add players from the
 * league's opt-in list and remove them. Leads on to the box's matches.
 */
@Suppress("LongParameterList")
@Composable
fun BoxDetailScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    box: Box,
    canManage: Boolean,
    accent: Color,
    onBoxChanged: () -> Unit,
    onViewMatches: () -> Unit,
    onBack: () -> Unit,
) {
    /**
     * Reset to the passed box whenever boxId changes. The load effect then replaces it with the
     * server's copy, so player ids, counts and pending matches stay current.
     */
    var current by remember(box.boxId) { mutableStateOf(box) }
    /**
     * Always the per-player standings, even in fixed-pair leagues. The manage card's remove list
     * is built from this, not from lines.
     */
    var standings by remember { mutableStateOf<List<BoxStanding>>(emptyList()) }
    /**
     * Null until the first load succeeds. A later failed reload keeps the old rows, so the table
     * stays on screen under the error.
     */
    var lines by remember { mutableStateOf<List<StandingLine>?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    /**
     * Held as a state object as well as a delegated var: the object can be passed to removePlayer,
     * while reloadTick++ works directly in this function.
     */
    val reloadTickState = remember { mutableStateOf(0) }
    var reloadTick by reloadTickState
    /**
     * These admin and assign values are plain state objects so they can be handed to assignPlayer
     * and removePlayer, while the dialogs and the manage card read them here.
     */
    val adminMessageState = remember { mutableStateOf<String?>(null) }
    val adminErrorState = remember { mutableStateOf<String?>(null) }
    val adminBusyState = remember { mutableStateOf(false) }
    val assignErrorState = remember { mutableStateOf<String?>(null) }
    val assigningState = remember { mutableStateOf(false) }
    var showAdd by remember { mutableStateOf(false) }
    // Null while the add dialog loads its list.
    var eligible by remember { mutableStateOf<List<LeagueOptInPlayer>?>(null) }
    /**
     * A non-null value opens the remove confirmation for that standing.
     */
    var removeTarget by remember { mutableStateOf<BoxStanding?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value

    /**
     * Runs on first show, on a new box id and on each reloadTick bump. The calls are made in
     * sequence, so a failure part way leaves the earlier results in place.
     */
    LaunchedEffect(box.boxId, reloadTick) {
        loadError = null
        try {
            // The box itself is reloaded too, so its player list and counts follow adds and removals.
            current = api.listBoxes(clubId, league.leagueId).boxes.firstOrNull { it.boxId == box.boxId } ?: current
            standings = api.boxStandings(clubId, league.leagueId, box.boxId).standings
            // Both branches fill cells in the order played, won, drawn, lost, set difference,
            // points, matching StandingsHeader's columns. Fixed-pair leagues show pair names from
            // the pair standings; other leagues show the players' aliases.
            lines = if (league.isFixedPair) {
                api.boxPairStandings(clubId, league.leagueId, box.boxId).standings.map {
                    StandingLine(it.displayName, listOf(it.played, it.won, it.drawn, it.lost, it.setDifference, it.points), it.isPromoted, it.isRelegated)
                }
            } else {
                standings.map {
                    StandingLine(it.displayAlias, listOf(it.played, it.won, it.drawn, it.lost, it.setDifference, it.points), it.isPromoted, it.isRelegated)
                }
            }
        } catch (e: RacketLeaguesApiException) {
            // The fallback is built with the locale read at composition.
            loadError = e.message ?: translate(locale, "box_detail_load_failed")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            loadError = e.message ?: e::class.simpleName ?: translate(locale, "box_detail_load_failed")
        }
    }

    /**
     * Keyed on showAdd and the box's player ids, so it runs when the dialog opens and again after
     * the box's players change. When the dialog closes it re-runs only to return.
     */
    LaunchedEffect(showAdd, current.playerIds) {
        if (!showAdd) return@LaunchedEffect
        // Reset to null so the dialog shows its spinner rather than a stale list.
        eligible = null
        assignErrorState.value = null
        try {
            // Players already in the box are filtered out before sorting. For example, opt-ins A,
            // B and C with B already boxed leave A and C, which are then ordered by
            // PlayerAliasComparator.
            eligible = api.leagueOptIns(clubId, league.leagueId).players
                .filter { it.playerId !in current.playerIds }
                .sortedWith(PlayerAliasComparator())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // An empty list with an error set makes the dialog show the error rather than the
            // nobody-eligible text.
            eligible = emptyList()
            assignErrorState.value = e.message ?: translate(locale, "box_detail_add_load_failed")
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(text = current.name, accent = accent)
        CardText(tr("box_detail_breadcrumb", league.name, current.name, current.level))

        // Copied to a local so the when below can smart-cast it.
        val rows = lines
        // A failed reload shows its error above the table that is still on screen.
        if (rows != null && loadError != null) {
            Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }
        when {
            // No rows have ever loaded, so the error is shown with a retry button that bumps
            // reloadTick.
            rows == null && loadError != null -> {
                Text(loadError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Button(onClick = { reloadTick++ }) { Text(tr("common_retry")) }
            }
            rows == null -> CircularProgressIndicator()
            // cells[0] is games played. A box where no line has played yet, or that has no lines
            // at all, shows the empty text instead of a table of zeros.
            rows.none { it.cells[0] > 0 } -> {
                Text(tr("box_detail_empty_title"), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                CardText(tr("box_detail_empty_desc"))
            }
            else -> {
                StandingsHeader(tr("box_detail_header_player"))
                // Position is the list index plus one, so the ranking follows the order the server
                // returned.
                rows.forEachIndexed { i, line ->
                    val zone = when {
                        // Promotion is checked first, so a line flagged both promoted and
                        // relegated gets the accent tint.
                        line.promoted -> accent.copy(alpha = 0.12f)
                        line.relegated -> MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f)
                        else -> Color.Transparent
                    }
                    StandingsRow("${i + 1}", line.name, line.cells.map { it.toString() }, zone, bold = false)
                }
                CardText("■ " + tr("box_detail_legend_promotion") + "   ■ " + tr("box_detail_legend_relegation"))
                CardText(tr("box_detail_legend_abbreviations"))
            }
        }

        if (canManage) {
            BoxCard(tr("box_detail_manage_title")) {
                CardText(tr("box_detail_manage_desc"))
                // At or above capacity the add button is replaced by a note, e.g. "6 of 6" when
                // playerIds holds 6 and maxPlayers is 6.
                if (current.playerIds.size >= current.maxPlayers) {
                    CardText(tr("box_detail_box_full", current.playerIds.size, current.maxPlayers))
                } else {
                    Button(onClick = { showAdd = true }, enabled = !adminBusyState.value) { Text(tr("box_detail_add_player")) }
                }
                // Remove buttons are listed per player standing, not per shown line, so fixed-pair
                // boxes list individual players here.
                standings.forEach { s ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(s.displayAlias, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 12.dp))
                        // Only records the target; removal waits for the confirmation dialog.
                        TextButton(onClick = { removeTarget = s }, enabled = !adminBusyState.value) { Text(tr("common_remove")) }
                    }
                }
                adminMessageState.value?.let { Text(it, color = accent, style = MaterialTheme.typography.bodySmall) }
                adminErrorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        }

        Button(onClick = onViewMatches, modifier = Modifier.fillMaxWidth()) {
            // The pending count is shown only when it is above zero.
            Text(
                if (current.pendingCount > 0) tr("box_detail_view_matches_pending", current.pendingCount)
                else tr("box_detail_view_matches"),
            )
        }
    }

    /**
     * Picking a player in the list is the confirming action, so confirmButton is left empty.
     */
    if (showAdd) {
        AlertDialog(
            onDismissRequest = { showAdd = false },
            title = { Text(tr("box_detail_add_dialog_title", current.name)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    val list = eligible
                    when {
                        list == null -> CircularProgressIndicator()
                        // An empty list reads as "nobody eligible" only when no load error is set;
                        // otherwise the error line below explains why the list is empty.
                        list.isEmpty() && assignErrorState.value == null -> Text(tr("box_detail_add_none_eligible"))
                        else -> {
                            if (list.isNotEmpty()) Text(tr("box_detail_add_instructions"), style = MaterialTheme.typography.bodySmall)
                            list.forEach { p ->
                                TextButton(
                                    onClick = {
                                        assigningState.value = true
                                        assignErrorState.value = null
                                        scope.launch {
                                            // On success the dialog closes, the box reloads
                                            // through reloadTick and the parent is told through
                                            // onBoxChanged. The message appears in the manage
                                            // card.
                                            assignPlayer(
                                                api, clubId, current, p,
                                                onAssigned = { msg ->
                                                    adminMessageState.value = msg
                                                    showAdd = false
                                                    reloadTick++
                                                    onBoxChanged()
                                                },
                                                locale, assignErrorState, assigningState,
                                            )
                                        }
                                    },
                                    enabled = !assigningState.value,
                                ) { Text(p.displayAlias) }
                            }
                        }
                    }
                    assignErrorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showAdd = false }) { Text(tr("common_cancel")) } },
        )
    }

    /**
     * The target is captured here, so clearing removeTarget first closes the dialog without losing
     * the standing to remove.
     */
    removeTarget?.let { target ->
        AlertDialog(
            onDismissRequest = { removeTarget = null },
            title = { Text(tr("box_detail_remove_confirm_title", target.displayAlias)) },
            text = { Text(tr("box_detail_remove_confirm_body", current.name)) },
            confirmButton = {
                Button(onClick = {
                    removeTarget = null
                    adminBusyState.value = true
                    adminErrorState.value = null
                    scope.launch {
                        // Gets the same message, reload counter, error and busy state objects the
                        // screen reads, plus onBoxChanged.
                        removePlayer(
                            api, clubId, current, target, onBoxChanged, locale,
                            adminMessageState, reloadTickState, adminErrorState, adminBusyState,
                        )
                    }
                }) { Text(tr("common_remove")) }
            },
            dismissButton = { TextButton(onClick = { removeTarget = null }) { Text(tr("common_cancel")) } },
        )
    }
}

/** The standings' column headings, [nameHeader] over the names. */
@Composable
internal fun StandingsHeader(nameHeader: String) = StandingsRow(
    tr("box_detail_header_position"), nameHeader,
    listOf(
        tr("box_detail_header_played"), tr("box_detail_header_won"), tr("box_detail_header_drawn"),
        tr("box_detail_header_lost"), tr("box_detail_header_set_diff"), tr("box_detail_header_points"),
    ),
    Color.Transparent, bold = true,
)

/** One standings line; [badge] (e.g. a withdrawn pair's) shows under the name. */
@Composable
internal fun StandingsRow(position: String, name: String, cells: List<String>, zone: Color, bold: Boolean, badge: String? = null) {
    // bold marks the header row.
    val weight = if (bold) FontWeight.SemiBold else FontWeight.Normal
    // zone paints the whole row, so a promotion or relegation tint spans the name and every cell.
    Row(Modifier.fillMaxWidth().background(zone).padding(vertical = 4.dp)) {
        // Fixed widths, 24dp for the position and 28dp per cell, keep the header and the rows
        // aligned. The name column takes the rest of the width and is cut to one line with an
        // ellipsis.
        Text(position, Modifier.width(24.dp), fontWeight = weight, style = MaterialTheme.typography.bodySmall)
        Column(Modifier.weight(1f)) {
            Text(name, fontWeight = weight, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            badge?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall) }
        }
        cells.forEach { Text(it, Modifier.width(28.dp), fontWeight = weight, style = MaterialTheme.typography.bodySmall) }
    }
}
