/*
 * Shows one league's facts, the actor's opt-in and, for admins of the league's sport, controls to
 * launch the league and run its rounds. LeagueDetailScreen seeds its state from the league passed
 * in, then a LaunchedEffect keyed on league id and a reload counter refetches it; for admins in
 * setup, it also checks whether boxes already exist. Launch and round actions first open the
 * confirmation held in `confirm`, while opt-in runs straight away; all of them go through `act`.
 * `act` closes any dialog, sets busy, clears the error and launches a suspend helper that receives
 * the league, opt-in, reload, error and busy state holders. leagueStatusLabel maps wire statuses
 * to text, and Fact and BodyText are small layout helpers.
 */
package com.weltara.racketleagues.ui.league

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMembership
import com.weltara.racketleagues.api.dto.ClubRole
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeagueStatus
import com.weltara.racketleagues.api.dto.isAdminOf
import com.weltara.racketleagues.api.dto.isDoubles
import com.weltara.racketleagues.api.dto.isFixedPair
import com.weltara.racketleagues.api.dto.isRotatingPair
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.box.BoxCard
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.prettySportLocalised
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import com.weltara.racketleagues.ui.match.prettyFormat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Fewest entrants (players, or active pairs for fixed-pair doubles) that can be drawn into a box. */
private const val MIN_LAUNCH_ENTRANTS = 2

/**
 * Which confirmation dialog is open; a null `confirm` means none is.
 */
private enum class LeagueConfirm { Launch, EndRound, StartRound, Complete }

/**
 * One league: its facts, the actor's opt-in and, for the sport's admins, launching the league and
 * running its rounds. The league is reloaded from the server on entry and after every action.
 */
@Suppress("LongParameterList")
@Composable
fun LeagueDetailScreen(
    api: RacketLeaguesApi,
    clubId: String,
    league: League,
    membership: ClubMembership,
    actorPlayerId: String,
    accent: Color,
    onLeagueChanged: () -> Unit,
    onViewBoxes: () -> Unit,
    onViewPairStandings: () -> Unit,
    onMyPartnership: () -> Unit,
    onLeagueSettings: () -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on leagueId, so a different league resets the state to the league passed in; the
    // fallback below covers a null value.
    val leagueState = remember(league.leagueId) { mutableStateOf<League?>(league) }
    val l = leagueState.value ?: league
    // Seeded from the passed league, where a null isOptedIn counts as not opted in; it is
    // overwritten on each successful load.
    val optedInState = remember(league.leagueId) { mutableStateOf(league.isOptedIn == true) }
    // Incrementing it reruns the load effect; the action helpers are given this holder.
    val reloadTickState = remember { mutableStateOf(0) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val busyState = remember { mutableStateOf(false) }
    val busy = busyState.value
    // Only set for admins while the league is in SETUP, so otherwise it keeps its earlier value,
    // false at first.
    var existingBoxes by remember { mutableStateOf(false) }
    var refreshError by remember { mutableStateOf<String?>(null) }
    var confirm by remember { mutableStateOf<LeagueConfirm?>(null) }
    val scope = rememberCoroutineScope()
    val locale = LocalAppLocaleState.current.value
    // False when the league's sport string is not a known Sport.
    val isAdmin = Sport.fromWire(l.sport)?.let { membership.isAdminOf(it) } == true
    val byPairs = l.isFixedPair
    // Fixed-pair leagues count active pairs and others count opted-in players, with null read as
    // 0; a fixed-pair league with 3 active pairs has 3 entrants whatever its opt-in count.
    val entrants = (if (byPairs) l.activePairCount else l.optInCount) ?: 0

    // Runs on entry and on each reload tick; isAdmin is the value from the composition that
    // started this run.
    LaunchedEffect(league.leagueId, reloadTickState.value) {
        try {
            val fresh = api.getLeague(clubId, league.leagueId)
            leagueState.value = fresh
            optedInState.value = fresh.isOptedIn == true
            // Launching skips the draw when boxes were already made by hand or by the Boxes screen.
            if (isAdmin && fresh.status == LeagueStatus.SETUP) {
                existingBoxes = api.listBoxes(clubId, fresh.leagueId).boxes.isNotEmpty()
            }
            // The refresh error is cleared only after a load succeeds.
            refreshError = null
        } catch (e: RacketLeaguesApiException) {
            // API errors show their message, or else a localised fallback.
            refreshError = e.message ?: translate(locale, "league_detail_refresh_failed")
        } catch (e: CancellationException) {
            // Cancellation from leaving the screen or a new reload is rethrown, not shown.
            throw e
        } catch (e: Throwable) {
            // Other failures fall back to the exception class name, then to the localised text.
            refreshError = e.message ?: e::class.simpleName ?: translate(locale, "league_detail_refresh_failed")
        }
    }

    // Closes any dialog and runs one league action; the action clears busy when it ends.
    fun act(action: suspend () -> Unit) {
        // Closing the confirmation first keeps a second tap from launching the action twice.
        confirm = null
        busyState.value = true
        errorState.value = null
        scope.launch { action() }
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip("‹ ${tr("common_back")}", accent = accent, onClick = onBack)
        PageTitle(text = l.name, accent = accent)
        Text(
            tr("league_detail_sport_season", prettySportLocalised(l.sport), l.season),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(leagueStatusLabel(l.status), style = MaterialTheme.typography.labelLarge, color = accent)
        // The refresh error and the action error can both show, refresh first.
        for (msg in listOfNotNull(refreshError, errorState.value)) {
            Text(msg, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        }

        AccentChip(tr("league_detail_view_boxes"), accent = accent, onClick = onViewBoxes, modifier = Modifier.fillMaxWidth())
        // Pair standings apply to any doubles league, while the partnership screen below is only
        // for fixed pairs.
        if (l.isDoubles) {
            AccentChip(tr("league_detail_view_pair_standings"), accent = accent, onClick = onViewPairStandings, modifier = Modifier.fillMaxWidth())
        }
        if (l.isFixedPair) {
            AccentChip(tr("league_detail_my_partnership"), accent = accent, onClick = onMyPartnership, modifier = Modifier.fillMaxWidth())
        }
        if (isAdmin) {
            AccentChip(tr("league_detail_league_settings"), accent = accent, onClick = onLeagueSettings, modifier = Modifier.fillMaxWidth())
        }

        BoxCard(tr("league_detail_facts_title")) {
            Fact(tr("league_detail_fact_match_format"), l.matchFormat.prettyFormat())
            Fact(tr("league_detail_fact_players_per_box"), l.playersPerBox.toString())
            Fact(tr("league_detail_fact_round_length"), tr("league_detail_fact_round_length_value", l.roundDurationDays))
            Fact(tr("league_detail_fact_points"), tr("league_detail_fact_points_value", l.pointsForWin, l.pointsForDraw, l.pointsForLoss))
        }

        val optedIn = optedInState.value
        // Staff-only members, and members who do not play in leagues, get an explanatory card
        // instead of the opt-in control.
        if (membership.role == ClubRole.STAFF_ONLY || !membership.playsInLeagues) {
            BoxCard(tr("league_detail_admin_title")) { BodyText(tr("league_detail_admin_body")) }
        } else {
            BoxCard(tr(if (optedIn) "league_detail_opted_in_title" else "league_detail_not_opted_in_title")) {
                BodyText(
                    tr(
                        when {
                            // Opted-in cases are checked before the rotating-pair case, so an
                            // opted-in actor in a rotating league gets the rotating opted-in text.
                            optedIn && l.isRotatingPair -> "league_detail_opted_in_rotating"
                            optedIn -> "league_detail_opted_in_default"
                            l.isRotatingPair -> "league_detail_opt_in_rotating"
                            else -> "league_detail_opt_in_default"
                        },
                    ),
                )
                // Entrants may only change before the league starts or between rounds.
                if (l.status != LeagueStatus.SETUP && l.status != LeagueStatus.ROUND_ENDED) {
                    // Outside SETUP and ROUND_ENDED the button is replaced by a hint.
                    BodyText(tr("league_detail_locked_hint"))
                } else {
                    Button(
                        onClick = {
                            act {
                                // Passing the negation of the current flag lets one button both
                                // opt in and opt out.
                                optInOrOutLeague(
                                    !optedIn, api, clubId, onLeagueChanged, locale, leagueState, optedInState,
                                    reloadTickState, errorState, busyState,
                                )
                            }
                        },
                        enabled = !busy,
                    ) {
                        Text(
                            tr(
                                when {
                                    // While busy, the label follows the state before the action,
                                    // so an opted-in actor sees the opting-out text.
                                    busy && optedIn -> "league_detail_busy_opting_out"
                                    busy -> "league_detail_busy_opting_in"
                                    optedIn -> "league_detail_opt_out"
                                    else -> "league_detail_opt_in"
                                },
                            ),
                        )
                    }
                }
            }
        }

        if (isAdmin && l.status == LeagueStatus.SETUP) {
            BoxCard(tr("league_detail_launch_title")) {
                // Launch is possible when boxes already exist or there are at least 2 entrants;
                // with 1 entrant and no boxes, only the "need more" text shows and there is no
                // button.
                val canLaunch = existingBoxes || entrants >= MIN_LAUNCH_ENTRANTS
                BodyText(
                    when {
                        // Existing boxes come first, so their text wins even when there are too
                        // few entrants.
                        existingBoxes -> tr("league_detail_launch_existing_body")
                        !canLaunch && byPairs -> tr("league_detail_launch_need_pairs", MIN_LAUNCH_ENTRANTS, entrants)
                        !canLaunch -> tr("league_detail_launch_need_players", MIN_LAUNCH_ENTRANTS, entrants)
                        byPairs -> tr("league_detail_launch_fresh_body_pairs", entrants, l.playersPerBox)
                        else -> tr("league_detail_launch_fresh_body", entrants, l.playersPerBox)
                    },
                )
                if (canLaunch) {
                    Button(onClick = { confirm = LeagueConfirm.Launch }, enabled = !busy) {
                        Text(
                            when {
                                busy -> tr("league_detail_launch_busy")
                                existingBoxes -> tr("league_detail_launch_existing_btn")
                                else -> tr("league_detail_launch_fresh_btn")
                            },
                        )
                    }
                }
            }
        }

        // Round controls appear only while the league is running or between rounds.
        if (isAdmin && (l.status == LeagueStatus.ACTIVE || l.status == LeagueStatus.ROUND_ENDED)) {
            BoxCard(tr("league_detail_round_admin_title")) {
                when {
                    // During a round, the only action is to end it.
                    l.status == LeagueStatus.ACTIVE -> {
                        BodyText(tr("league_detail_round_active_body", l.currentRound, l.totalRounds))
                        Button(onClick = { confirm = LeagueConfirm.EndRound }, enabled = !busy) {
                            Text(if (busy) tr("league_detail_working") else tr("league_detail_mark_round_ended"))
                        }
                    }
                    // After round 2 of 5, for example, the admin can start round 3 or complete the
                    // league early.
                    l.currentRound < l.totalRounds -> {
                        BodyText(tr("league_detail_round_ended_has_more_body", l.currentRound, l.currentRound + 1))
                        Button(onClick = { confirm = LeagueConfirm.StartRound }, enabled = !busy) {
                            Text(if (busy) tr("league_detail_working") else tr("league_detail_start_round_n", l.currentRound + 1))
                        }
                        TextButton(onClick = { confirm = LeagueConfirm.Complete }, enabled = !busy, content = LeagueDetailLabels.completeEarlyLabel)
                    }
                    else -> {
                        // Once the final round has ended, the only action left is to complete the
                        // league.
                        BodyText(tr("league_detail_round_ended_final_body", l.totalRounds))
                        Button(onClick = { confirm = LeagueConfirm.Complete }, enabled = !busy, content = LeagueDetailLabels.completeLeagueLabel)
                    }
                }
            }
        }
    }

    // The dialogs are drawn after the column, and each confirm button goes through `act`, which
    // clears `confirm`.
    when (confirm) {
        LeagueConfirm.Launch -> AlertDialog(
            onDismissRequest = { confirm = null },
            title = LeagueDetailLabels.launchConfirmTitle,
            text = {
                Text(
                    when {
                        // The launch text and button follow existingBoxes, matching the flag
                        // passed to launchLeague.
                        existingBoxes -> tr("league_detail_launch_confirm_existing")
                        byPairs -> tr("league_detail_launch_confirm_fresh_pairs", entrants)
                        else -> tr("league_detail_launch_confirm_fresh", entrants)
                    },
                )
            },
            confirmButton = {
                Button(onClick = {
                    act { launchLeague(existingBoxes, api, clubId, onLeagueChanged, locale, leagueState, reloadTickState, errorState, busyState) }
                }) {
                    Text(tr(if (existingBoxes) "league_detail_launch_confirm_existing_btn" else "league_detail_launch_confirm_fresh_btn"))
                }
            },
            dismissButton = { TextButton(onClick = { confirm = null }, content = LeagueDetailLabels.launchCancelLabel) },
        )
        // The title names the round being ended, which is the current round.
        LeagueConfirm.EndRound -> AlertDialog(
            onDismissRequest = { confirm = null },
            title = { Text(tr("league_detail_confirm_end_title", l.currentRound)) },
            text = LeagueDetailLabels.endRoundConfirmBody,
            confirmButton = {
                Button(
                    onClick = { act { endRound(api, clubId, onLeagueChanged, locale, leagueState, reloadTickState, errorState, busyState) } },
                    content = LeagueDetailLabels.endRoundButtonLabel,
                )
            },
            dismissButton = { TextButton(onClick = { confirm = null }, content = LeagueDetailLabels.endRoundCancelLabel) },
        )
        // Title, body and button all name the next round, currentRound + 1.
        LeagueConfirm.StartRound -> AlertDialog(
            onDismissRequest = { confirm = null },
            title = { Text(tr("league_detail_confirm_start_title", l.currentRound + 1)) },
            text = { Text(tr("league_detail_confirm_start_body", l.currentRound + 1)) },
            confirmButton = {
                Button(onClick = {
                    act { startNextRound(api, clubId, onLeagueChanged, locale, leagueState, reloadTickState, errorState, busyState) }
                }) { Text(tr("league_detail_start_round_n", l.currentRound + 1)) }
            },
            dismissButton = { TextButton(onClick = { confirm = null }, content = LeagueDetailLabels.startRoundCancelLabel) },
        )
        LeagueConfirm.Complete -> AlertDialog(
            onDismissRequest = { confirm = null },
            title = LeagueDetailLabels.completeConfirmTitle,
            text = LeagueDetailLabels.completeConfirmBody,
            confirmButton = {
                Button(
                    onClick = { act { completeLeague(api, clubId, onLeagueChanged, locale, leagueState, reloadTickState, errorState, busyState) } },
                    content = LeagueDetailLabels.completeLeagueLabel,
                )
            },
            dismissButton = { TextButton(onClick = { confirm = null }, content = LeagueDetailLabels.completeCancelLabel) },
        )
        // No confirmation is pending.
        null -> {}
    }
}

/** The status chip text for a league's wire status; an unknown status shows as sent. */
@Composable
internal fun leagueStatusLabel(status: String): String = when (status) {
    // Known statuses map to localised labels; any other string falls through and is shown raw.
    LeagueStatus.SETUP -> tr("league_status_not_started")
    LeagueStatus.ACTIVE -> tr("league_status_active")
    LeagueStatus.ROUND_ENDED -> tr("league_status_round_ended")
    LeagueStatus.COMPLETED -> tr("league_status_completed")
    LeagueStatus.ARCHIVED -> tr("league_status_archived")
    else -> status
}

@Composable
private fun Fact(label: String, value: String) {
    // The label sits on the left and the value on the right across the full width.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun BodyText(text: String) {
    // Small, muted body text used inside the cards.
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}
