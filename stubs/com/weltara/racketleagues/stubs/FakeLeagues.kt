// STAND-IN for the real backend (see FakeBackend.kt): leagues.php, boxes.php and matches.php —
// leagues and their rounds, opt-ins, boxes with standings from confirmed results, and matches
// from fixtures through results, confirmation, disputes, scheduling and forfeits.
package com.weltara.racketleagues.stubs

import com.weltara.racketleagues.api.dto.AdminOptInRequest
import com.weltara.racketleagues.api.dto.AdminOptOutRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultRequest
import com.weltara.racketleagues.api.dto.AdminOverrideResultResponse
import com.weltara.racketleagues.api.dto.AssignPlayerRequest
import com.weltara.racketleagues.api.dto.Box
import com.weltara.racketleagues.api.dto.BoxPairStanding
import com.weltara.racketleagues.api.dto.BoxPairStandingsResponse
import com.weltara.racketleagues.api.dto.BoxStanding
import com.weltara.racketleagues.api.dto.BoxStandingsResponse
import com.weltara.racketleagues.api.dto.BoxesResponse
import com.weltara.racketleagues.api.dto.ConfirmResultRequest
import com.weltara.racketleagues.api.dto.ConfirmResultResponse
import com.weltara.racketleagues.api.dto.CountResponse
import com.weltara.racketleagues.api.dto.CreateBoxRequest
import com.weltara.racketleagues.api.dto.CreateBoxResponse
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.CreateLeagueResponse
import com.weltara.racketleagues.api.dto.CreateMatchRequest
import com.weltara.racketleagues.api.dto.CreateMatchResponse
import com.weltara.racketleagues.api.dto.DeleteBoxRequest
import com.weltara.racketleagues.api.dto.DeleteLeagueRequest
import com.weltara.racketleagues.api.dto.DisputeResultRequest
import com.weltara.racketleagues.api.dto.EditBoxRequest
import com.weltara.racketleagues.api.dto.EditLeagueRequest
import com.weltara.racketleagues.api.dto.ForfeitRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesRequest
import com.weltara.racketleagues.api.dto.GenerateBoxesResponse
import com.weltara.racketleagues.api.dto.GenerateFixturesRequest
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.LeagueOptInPlayer
import com.weltara.racketleagues.api.dto.LeaguesResponse
import com.weltara.racketleagues.api.dto.Match
import com.weltara.racketleagues.api.dto.MatchesResponse
import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.MyLeaguesResponse
import com.weltara.racketleagues.api.dto.NewRoundRequest
import com.weltara.racketleagues.api.dto.OptInRequest
import com.weltara.racketleagues.api.dto.OptInsResponse
import com.weltara.racketleagues.api.dto.OptOutRequest
import com.weltara.racketleagues.api.dto.ProposeMatchRequest
import com.weltara.racketleagues.api.dto.RemovePlayerRequest
import com.weltara.racketleagues.api.dto.RespondScheduleRequest
import com.weltara.racketleagues.api.dto.ScheduleMatchRequest
import com.weltara.racketleagues.api.dto.SetScore
import com.weltara.racketleagues.api.dto.SubmitResultRequest
import com.weltara.racketleagues.api.dto.SubmitResultResponse
import com.weltara.racketleagues.api.dto.WithdrawRequest

/**
 * Registers in-memory handlers for league, box and match requests on FakeBackend, reading and
 * rewriting its shared leagues, boxes, matches, optIns and pairs maps, with fail(code, message)
 * ending a request early. A match starts SCHEDULED, and submit_result moves it to
 * AWAITING_CONFIRMATION with the winning side taken from the given winner or team, or else from
 * sets won. A player on the other side then either confirms it, giving COMPLETED or DRAW, or
 * disputes it, which clears the result back to SCHEDULED. Admins can override a result, and
 * forfeit or withdraw ends open matches as FORFEIT. Standings count only matches in a decided
 * status, ranked by points, then set difference, then point difference, then wins. generate_boxes
 * redraws the boxes from each box's last decided round, moving promotion and relegation places one
 * box up or down.
 */
internal val OPEN = setOf("SCHEDULED", "IN_PROGRESS", "AWAITING_CONFIRMATION")
private val DECIDED = setOf("COMPLETED", "DRAW", "WALKOVER", "FORFEIT")

/** The players of side 1 (player1 & player3) or side 2 (player2 & player4). */
internal fun Match.team(side: Int): List<String> = if (side == 1) listOfNotNull(player1Id, player3Id) else listOfNotNull(player2Id, player4Id)

internal fun Match.sideOf(playerId: String?): Int? = when (playerId) {
    null -> null
    in team(1) -> 1
    in team(2) -> 2
    else -> null
}

/** The match with side [winner] (null: a draw) as its result, in [status]. */
private fun Match.decided(winner: Int?, status: String): Match {
    val loser = winner?.let { 3 - it }
    val singles = shape == "SINGLES"
    return copy(
        status = status, winningTeam = winner,
        winnerId = winner?.takeIf { singles }?.let { team(it).first() },
        loserId = loser?.takeIf { singles }?.let { team(it).first() },
        winningPairId = winner?.let { if (it == 1) team1PairId else team2PairId },
        losingPairId = loser?.let { if (it == 1) team1PairId else team2PairId },
    )
}

internal fun FakeBackend.leagueIn(clubId: String, leagueId: String?): League =
    leagues[leagueId]?.takeIf { it.clubId == clubId } ?: fail(404, "League not found")

internal fun FakeBackend.isAdmin(l: League, p: Player): Boolean =
    memberOf(l.clubId, p.id)?.let { it.approved && (it.role == "SUPER_ADMIN" || it.role == "ADMIN" && l.sport in it.adminSports) } == true

/** Forfeits the open matches in [leagueIds] that [losingSide] names a side of; gives how many. */
internal fun FakeBackend.forfeitOpen(leagueIds: Set<String>, losingSide: (Match) -> Int?): Int {
    var count = 0
    matches.replaceAll { _, m ->
        val side = if (m.leagueId in leagueIds && m.status in OPEN) losingSide(m) else null
        if (side == null) m else m.decided(3 - side, "FORFEIT").copy(updatedAt = now()).also { count++ }
    }
    return count
}

/** Takes the player out of the leagues: opt-ins, box places and pairs go, open matches are forfeited. */
internal fun FakeBackend.dropFromLeagues(playerId: String, leagueIds: Set<String>): Int {
    optIns.removeAll { it.playerId == playerId && it.leagueId in leagueIds }
    boxes.replaceAll { _, b -> if (b.leagueId in leagueIds) b.copy(playerIds = b.playerIds - playerId) else b }
    pairs.replaceAll { _, p ->
        val mine = p.leagueId in leagueIds && playerId in listOf(p.player1Id, p.player2Id) && p.status in listOf("PENDING", "ACTIVE")
        if (mine) p.copy(status = "WITHDRAWN", updatedAt = now()) else p
    }
    return forfeitOpen(leagueIds) { it.sideOf(playerId) }
}

internal class Tally(val key: String) {
    var played = 0; var won = 0; var drawn = 0; var lost = 0
    var setsWon = 0; var setsLost = 0; var pointsWon = 0; var pointsLost = 0; var points = 0
}

/** Adds every decided match to the tallies of the keys (players or pairs) that [keys] gives for each side. */
internal fun FakeBackend.tally(
    list: Collection<Match>,
    into: MutableMap<String, Tally> = LinkedHashMap(),
    keys: (Match, Int) -> List<String>,
): MutableMap<String, Tally> {
    for (m in list) {
        val l = leagues[m.leagueId]?.takeIf { m.status in DECIDED } ?: continue
        for (side in 1..2) {
            val mine = { s: SetScore -> if (side == 1) s.player1Score else s.player2Score }
            val theirs = { s: SetScore -> if (side == 1) s.player2Score else s.player1Score }
            for (key in keys(m, side)) {
                val t = into.getOrPut(key) { Tally(key) }
                t.played++
                when (m.winningTeam) {
                    null -> { t.drawn++; t.points += l.pointsForDraw }
                    side -> { t.won++; t.points += l.pointsForWin }
                    else -> { t.lost++; t.points += if (m.status == "FORFEIT" || m.status == "WALKOVER") l.pointsForWalkover else l.pointsForLoss }
                }
                t.setsWon += m.scores.count { mine(it) > theirs(it) }
                t.setsLost += m.scores.count { mine(it) < theirs(it) }
                t.pointsWon += m.scores.sumOf(mine)
                t.pointsLost += m.scores.sumOf(theirs)
            }
        }
    }
    return into
}

internal fun ranked(tallies: Collection<Tally>): List<Tally> = tallies.sortedWith(
    compareByDescending<Tally> { it.points }.thenByDescending { it.setsWon - it.setsLost }
        .thenByDescending { it.pointsWon - it.pointsLost }.thenByDescending { it.won },
)

internal fun FakeBackend.matchView(m: Match): Match {
    val p1 = pairs[m.team1PairId]
    val p2 = pairs[m.team2PairId]
    return m.copy(
        player1Alias = m.player1Id?.let { alias(it) }, player2Alias = m.player2Id?.let { alias(it) },
        player3Alias = m.player3Id?.let { alias(it) }, player4Alias = m.player4Id?.let { alias(it) },
        team1PairName = p1?.displayName, team2PairName = p2?.displayName,
        team1DisplayName = p1?.let { pairName(it) }, team2DisplayName = p2?.let { pairName(it) },
    )
}

internal fun FakeBackend.leagueRoutes() {
    fun view(l: League, playerId: String) = l.copy(
        optInCount = optIns.count { it.leagueId == l.leagueId },
        activePairCount = pairs.values.count { it.leagueId == l.leagueId && it.status == "ACTIVE" },
        isOptedIn = optIns.any { it.leagueId == l.leagueId && it.playerId == playerId },
    )
    fun adminLeague(clubId: String, leagueId: String, p: Player) = leagueIn(clubId, leagueId).also { requireAdmin(clubId, p, it.sport) }
    fun checkOptWindow(l: League) {
        if (l.status != "SETUP" && l.status != "ROUND_ENDED") fail(409, "Opt-in is only open while the league is in setup or between rounds")
    }
    fun boxIn(clubId: String, boxId: String?): kotlin.Pair<Box, League> {
        val b = boxes[boxId] ?: fail(404, "Box not found")
        return b to leagueIn(clubId, b.leagueId)
    }
    fun roundMatches(b: Box, l: League) = matches.values.filter { it.boxId == b.boxId && it.roundNumber == l.currentRound }
    /** The box's standings from [ms]: its players, or its active pairs (keyed by pair id), best first. */
    fun standingRows(b: Box, l: League, byPair: Boolean, ms: List<Match> = roundMatches(b, l)): List<Tally> = if (byPair) {
        val t = tally(ms) { m, side -> listOfNotNull(if (side == 1) m.team1PairId else m.team2PairId) }
        ranked(pairs.values.filter { it.leagueId == l.leagueId && it.status == "ACTIVE" && it.player1Id in b.playerIds }.map { t[it.pairId] ?: Tally(it.pairId) })
    } else {
        val t = tally(ms) { m, side -> m.team(side).filter { it in b.playerIds } }
        ranked(b.playerIds.map { t[it] ?: Tally(it) })
    }
    fun zoneOf(b: Box, position: Int, size: Int): kotlin.Pair<Boolean, Boolean> {
        val levels = boxes.values.filter { it.leagueId == b.leagueId }.map { it.level }
        return (b.level > levels.min() && position <= b.promotionSlots) to (b.level < levels.max() && position > size - b.relegationSlots)
    }
    fun newMatch(l: League, boxId: String, round: Int, t1: List<String>, t2: List<String>, pair1: String? = null, pair2: String? = null): Match {
        val doubles = l.discipline == "DOUBLES"
        return Match(
            id("m"), l.leagueId, boxId, round, t1[0], t2[0], t1.getOrNull(1), t2.getOrNull(1), status = "SCHEDULED",
            scheduleStatus = "NONE", createdAt = now(), team1PairId = pair1, team2PairId = pair2,
            team1Player1Id = t1[0].takeIf { doubles }, team1Player2Id = t1.getOrNull(1), team2Player1Id = t2[0].takeIf { doubles },
            team2Player2Id = t2.getOrNull(1), shape = if (doubles) l.pairingMode.takeIf { it != "SINGLE" } ?: "FIXED_PAIR" else "SINGLES",
        ).also { matches[it.matchId] = it }
    }
    fun matchIn(clubId: String?, matchId: String): kotlin.Pair<Match, League> {
        val m = matches[matchId] ?: fail(404, "Match not found")
        val l = leagues.getValue(m.leagueId)
        if (clubId != null && l.clubId != clubId) fail(404, "Match not found")
        return m to l
    }
    fun outcome(m: Match, scores: List<SetScore>, winnerId: String?, winningTeam: Int?): Int? {
        if (scores.isEmpty()) fail(400, "Enter at least one set score")
        return when {
            winnerId != null -> m.sideOf(winnerId) ?: fail(400, "The winner must be one of the players")
            winningTeam != null -> winningTeam.takeIf { it == 1 || it == 2 } ?: fail(400, "The winning team must be 1 or 2")
            else -> scores.count { it.player1Score > it.player2Score }.compareTo(scores.count { it.player2Score > it.player1Score })
                .let { if (it > 0) 1 else if (it < 0) 2 else null }
        }
    }
    fun checkOpponent(m: Match, playerId: String) {
        if (m.status != "AWAITING_CONFIRMATION") fail(409, "There is no result waiting for confirmation")
        val mine = m.sideOf(playerId)
        if (mine == null || mine == m.sideOf(m.submittedBy)) fail(403, "Only the opponent can confirm or dispute this result")
    }
    fun checkOpen(m: Match) { if (m.status !in OPEN) fail(409, "This match already has a result") }

    // ---- leagues.php
    get("leagues.php", "list") {
        val clubId = q("club_id")
        requireMember(clubId, me)
        val (past, current) = leagues.values.filter { it.clubId == clubId && it.sport == q("sport") }
            .map { view(it, me.id) }.partition { it.status == "COMPLETED" || it.status == "ARCHIVED" }
        LeaguesResponse(current, past)
    }
    get("leagues.php", "get") {
        requireMember(q("club_id"), me)
        view(leagueIn(q("club_id"), q("league_id")), me.id)
    }
    get("leagues.php", "my_leagues") {
        val clubId = q("club_id")
        requireMember(clubId, me)
        MyLeaguesResponse(leagues.values.filter { l ->
            l.clubId == clubId && (optIns.any { it.leagueId == l.leagueId && it.playerId == me.id } ||
                boxes.values.any { it.leagueId == l.leagueId && me.id in it.playerIds } ||
                pairs.values.any { it.leagueId == l.leagueId && it.status == "ACTIVE" && me.id in listOf(it.player1Id, it.player2Id) })
        }.map { view(it, me.id) })
    }
    get("leagues.php", "opt_ins") {
        val clubId = q("club_id")
        requireMember(clubId, me)
        val l = leagueIn(clubId, q("league_id"))
        OptInsResponse(optIns.filter { it.leagueId == l.leagueId }.map {
            LeagueOptInPlayer(it.playerId, alias(it.playerId), players[it.playerId]?.skillLevel, it.optedAt)
        })
    }
    post("leagues.php", "opt_in") {
        val clubId = q("club_id")
        val m = requireMember(clubId, me)
        val l = leagueIn(clubId, body<OptInRequest>().leagueId)
        if (m.role == "STAFF_ONLY") fail(403, "Staff accounts don't play in leagues")
        if (m.sports[l.sport] != true) fail(403, "Ask a club admin for access to this sport first")
        checkOptWindow(l)
        if (optIns.any { it.leagueId == l.leagueId && it.playerId == me.id }) fail(409, "You're already opted in")
        optIns += OptedIn(l.leagueId, me.id, now())
        MessageResponse("You're in ${l.name}")
    }
    post("leagues.php", "opt_out") {
        val clubId = q("club_id")
        requireMember(clubId, me)
        val l = leagueIn(clubId, body<OptOutRequest>().leagueId)
        checkOptWindow(l)
        if (!optIns.removeAll { it.leagueId == l.leagueId && it.playerId == me.id }) fail(409, "You're not opted in")
        MessageResponse("You've left ${l.name}")
    }
    post("leagues.php", "admin_opt_in") {
        val clubId = q("club_id")
        val r = body<AdminOptInRequest>()
        val l = adminLeague(clubId, r.leagueId, me)
        memberOf(clubId, r.playerId)?.takeIf { it.approved } ?: fail(404, "Member not found")
        if (optIns.any { it.leagueId == l.leagueId && it.playerId == r.playerId }) fail(409, "Already opted in")
        optIns += OptedIn(l.leagueId, r.playerId, now())
        MessageResponse("${alias(r.playerId)} opted in")
    }
    post("leagues.php", "admin_opt_out") {
        val clubId = q("club_id")
        val r = body<AdminOptOutRequest>()
        val l = adminLeague(clubId, r.leagueId, me)
        if (!optIns.removeAll { it.leagueId == l.leagueId && it.playerId == r.playerId }) fail(404, "That player is not opted in")
        MessageResponse("${alias(r.playerId)} opted out")
    }
    post("leagues.php", "create_league") {
        val clubId = q("club_id")
        val r = body<CreateLeagueRequest>()
        requireAdmin(clubId, me, r.sport)
        if (r.sport !in club(clubId).sports) fail(400, "The club does not offer ${r.sport}")
        if (r.name.isBlank() || r.season.isBlank()) fail(400, "Name and season are required")
        val d = League(id("l"), clubId, r.sport, r.name.trim(), r.season.trim(), "SETUP")
        val doubles = r.discipline == "DOUBLES"
        val l = d.copy(
            startDate = r.startDate, endDate = r.endDate, totalRounds = r.totalRounds ?: d.totalRounds,
            playersPerBox = r.playersPerBox ?: d.playersPerBox, pointsForWin = r.pointsForWin ?: d.pointsForWin,
            pointsForLoss = r.pointsForLoss ?: d.pointsForLoss, pointsForDraw = r.pointsForDraw ?: d.pointsForDraw,
            pointsForWalkover = r.pointsForWalkover ?: d.pointsForWalkover, pointsNotPlayed = r.pointsNotPlayed ?: d.pointsNotPlayed,
            matchFormat = r.matchFormat ?: d.matchFormat, badmintonScoring = r.badmintonScoring,
            formatDescription = r.formatDescription, rulesText = r.rulesText, discipline = if (doubles) "DOUBLES" else "SINGLES",
            pairingMode = if (doubles) r.pairingMode?.takeIf { it != "SINGLE" } ?: "FIXED_PAIR" else "SINGLE",
            partnerChangePolicy = r.partnerChangePolicy ?: d.partnerChangePolicy, refusalOutcome = r.refusalOutcome ?: d.refusalOutcome,
            allowLateEntry = r.allowLateEntry ?: d.allowLateEntry, teamNaming = r.teamNaming ?: d.teamNaming,
            fixtureGeneration = r.fixtureGeneration ?: d.fixtureGeneration, createdAt = now(), updatedAt = now(),
        )
        if (l.playersPerBox < 2 || l.totalRounds < 1) fail(400, "A box needs at least 2 players and a league at least 1 round")
        leagues[l.leagueId] = l
        CreateLeagueResponse(l.leagueId, "League created")
    }
    post("leagues.php", "edit_league") {
        val r = body<EditLeagueRequest>()
        val l = adminLeague(q("club_id"), r.leagueId, me)
        if (r.status != null && r.status !in listOf("SETUP", "ACTIVE", "ROUND_ENDED", "COMPLETED", "ARCHIVED")) fail(400, "Unknown league status")
        if (r.name != null && r.name.isBlank()) fail(400, "Name can't be empty")
        leagues[l.leagueId] = l.copy(
            name = r.name?.trim() ?: l.name, season = r.season ?: l.season, formatDescription = r.formatDescription ?: l.formatDescription,
            rulesText = r.rulesText ?: l.rulesText, totalRounds = r.totalRounds ?: l.totalRounds, playersPerBox = r.playersPerBox ?: l.playersPerBox,
            currentRound = r.currentRound ?: l.currentRound, pointsForWin = r.pointsForWin ?: l.pointsForWin,
            pointsForLoss = r.pointsForLoss ?: l.pointsForLoss, pointsForDraw = r.pointsForDraw ?: l.pointsForDraw,
            pointsForWalkover = r.pointsForWalkover ?: l.pointsForWalkover, pointsNotPlayed = r.pointsNotPlayed ?: l.pointsNotPlayed,
            matchFormat = r.matchFormat ?: l.matchFormat, badmintonScoring = r.badmintonScoring ?: l.badmintonScoring,
            status = r.status ?: l.status, startDate = r.startDate ?: l.startDate, endDate = r.endDate ?: l.endDate,
            partnerChangePolicy = r.partnerChangePolicy ?: l.partnerChangePolicy, refusalOutcome = r.refusalOutcome ?: l.refusalOutcome,
            allowLateEntry = r.allowLateEntry ?: l.allowLateEntry, teamNaming = r.teamNaming ?: l.teamNaming,
            fixtureGeneration = r.fixtureGeneration ?: l.fixtureGeneration, updatedAt = now(),
        )
        // Completing a league clears its opt-ins: players opt in afresh next season.
        if (r.status == "COMPLETED") optIns.removeAll { it.leagueId == l.leagueId }
        MessageResponse("League updated")
    }
    post("leagues.php", "delete_league") {
        val id = adminLeague(q("club_id"), body<DeleteLeagueRequest>().leagueId, me).leagueId
        leagues.remove(id)
        boxes.values.removeAll { it.leagueId == id }
        matches.values.removeAll { it.leagueId == id }
        optIns.removeAll { it.leagueId == id }
        pairs.values.removeAll { it.leagueId == id }
        pairChanges.values.removeAll { it.leagueId == id }
        MessageResponse("League deleted")
    }
    post("leagues.php", "new_round") {
        val l = adminLeague(q("club_id"), body<NewRoundRequest>().leagueId, me)
        if (l.status != "ROUND_ENDED") fail(409, "End the current round first")
        if (l.currentRound >= l.totalRounds) fail(409, "All ${l.totalRounds} rounds have been played")
        leagues[l.leagueId] = l.copy(currentRound = l.currentRound + 1, status = "ACTIVE", updatedAt = now())
        MessageResponse("Round ${l.currentRound + 1} started")
    }

    // ---- boxes.php
    get("boxes.php", "list") {
        val clubId = q("club_id")
        requireMember(clubId, me)
        val l = leagueIn(clubId, q("league_id"))
        BoxesResponse(boxes.values.filter { it.leagueId == l.leagueId }.sortedBy { it.level }.map { b ->
            b.copy(playerCount = b.playerIds.size, pendingCount = roundMatches(b, l).count { it.status == "AWAITING_CONFIRMATION" })
        })
    }
    get("boxes.php", "standings") {
        requireMember(q("club_id"), me)
        val (b, l) = boxIn(q("club_id"), q("box_id"))
        val rows = standingRows(b, l, false)
        BoxStandingsResponse(rows.mapIndexed { i, x ->
            val (up, down) = zoneOf(b, i + 1, rows.size)
            BoxStanding(x.key, alias(x.key), x.played, x.won, x.drawn, x.lost, x.setsWon, x.setsLost, x.pointsWon, x.pointsLost,
                x.points, i + 1, x.setsWon - x.setsLost, x.pointsWon - x.pointsLost, up, down)
        })
    }
    get("boxes.php", "pair_standings") {
        requireMember(q("club_id"), me)
        val (b, l) = boxIn(q("club_id"), q("box_id"))
        val rows = standingRows(b, l, true)
        BoxPairStandingsResponse(rows.mapIndexed { i, x ->
            val p = pairs.getValue(x.key)
            val (up, down) = zoneOf(b, i + 1, rows.size)
            BoxPairStanding(p.pairId, p.player1Id, p.player2Id, alias(p.player1Id), alias(p.player2Id), pairName(p), p.status,
                x.played, x.won, x.drawn, x.lost, x.setsWon, x.setsLost, x.pointsWon, x.pointsLost, x.points, i + 1,
                x.setsWon - x.setsLost, x.pointsWon - x.pointsLost, up, down)
        })
    }
    post("boxes.php", "create_box") {
        val r = body<CreateBoxRequest>()
        val l = adminLeague(q("club_id"), r.leagueId, me)
        if (r.name.isBlank()) fail(400, "Box name is required")
        val b = Box(id("b"), l.leagueId, r.name.trim(), r.level, r.maxPlayers ?: l.playersPerBox, r.promotionSlots ?: 1,
            r.relegationSlots ?: 1, now())
        boxes[b.boxId] = b
        CreateBoxResponse(b.boxId, "Box created")
    }
    post("boxes.php", "edit_box") {
        val r = body<EditBoxRequest>()
        val (b, l) = boxIn(q("club_id"), r.boxId)
        requireAdmin(l.clubId, me, l.sport)
        if (r.name != null && r.name.isBlank()) fail(400, "Box name can't be empty")
        boxes[b.boxId] = b.copy(name = r.name?.trim() ?: b.name, level = r.level ?: b.level, maxPlayers = r.maxPlayers ?: b.maxPlayers,
            promotionSlots = r.promotionSlots ?: b.promotionSlots, relegationSlots = r.relegationSlots ?: b.relegationSlots)
        MessageResponse("Box updated")
    }
    post("boxes.php", "delete_box") {
        val (b, l) = boxIn(q("club_id"), body<DeleteBoxRequest>().boxId)
        requireAdmin(l.clubId, me, l.sport)
        boxes.remove(b.boxId)
        matches.values.removeAll { it.boxId == b.boxId }
        MessageResponse("Box deleted")
    }
    post("boxes.php", "generate_boxes") {
        val l = adminLeague(q("club_id"), body<GenerateBoxesRequest>().leagueId, me)
        val byPair = l.discipline == "DOUBLES" && l.pairingMode == "FIXED_PAIR"
        val wins = tally(matches.values.filter { it.leagueId == l.leagueId }) { m, side ->
            if (byPair) listOfNotNull(if (side == 1) m.team1PairId else m.team2PairId) else m.team(side)
        }
        // Entrants (pair or player id to its players), strongest first by wins so far.
        val entrants = if (byPair) {
            pairs.values.filter { it.leagueId == l.leagueId && it.status == "ACTIVE" }
                .sortedByDescending { wins[it.pairId]?.won ?: 0 }.associate { it.pairId to listOf(it.player1Id, it.player2Id) }
        } else {
            optIns.filter { it.leagueId == l.leagueId }.sortedByDescending { wins[it.playerId]?.won ?: 0 }.associate { it.playerId to listOf(it.playerId) }
        }
        if (entrants.size < 2) fail(409, if (byPair) "At least 2 active pairs are needed to draw boxes" else "At least 2 opted-in players are needed to draw boxes")
        val oldBoxes = boxes.values.filter { it.leagueId == l.leagueId }.sortedBy { it.level }
        // A redraw keeps each box's standings (from the decided matches of the last round it played) and moves its zones
        // one box up or down; a box with no decided match keeps its players; entrants not yet in a box go to the last box.
        val moves = oldBoxes.flatMapIndexed { i, b ->
            val played = matches.values.filter { it.boxId == b.boxId && it.status in DECIDED }
            val last = played.maxOfOrNull { it.roundNumber }
            val rows = standingRows(b, l, byPair, played.filter { it.roundNumber == last }).map { it.key }.filter { it in entrants }
            rows.mapIndexed { pos, key ->
                key to i + if (last == null) 0 else if (i > 0 && pos < b.promotionSlots) -1
                else if (i < oldBoxes.lastIndex && pos >= rows.size - b.relegationSlots) 1 else 0
            }
        }
        val groups = if (oldBoxes.isEmpty()) entrants.values.chunked(l.playersPerBox).toMutableList() else {
            val placed = moves.map { it.first }.toSet()
            (moves + entrants.keys.filter { it !in placed }.map { it to oldBoxes.lastIndex }).sortedBy { it.second }
                .groupBy({ it.second }, { entrants.getValue(it.first) }).values.toMutableList()
        }
        val old = oldBoxes.map { it.boxId }.toSet()
        boxes.keys.removeAll(old)
        matches.values.removeAll { it.boxId in old }
        // A box of fewer than 2 entrants joins the box above it; the top box joins the one below.
        while (groups.size > 1) {
            val i = groups.indexOfFirst { it.size < 2 }.takeIf { it >= 0 } ?: break
            val small = groups.removeAt(i)
            if (i > 0) groups[i - 1] = groups[i - 1] + small else groups[0] = small + groups[0]
        }
        groups.forEachIndexed { i, g ->
            val size = maxOf(l.playersPerBox * g[0].size, g.sumOf { it.size })
            val b = Box(id("b"), l.leagueId, "Box ${i + 1}", i + 1, size, createdAt = now(), playerIds = g.flatten())
            boxes[b.boxId] = b
        }
        GenerateBoxesResponse("${groups.size} boxes drawn", groups.size, entrants.values.sumOf { it.size })
    }
    post("boxes.php", "assign_player") {
        val clubId = q("club_id")
        val r = body<AssignPlayerRequest>()
        val (b, l) = boxIn(clubId, r.boxId)
        requireAdmin(clubId, me, l.sport)
        memberOf(clubId, r.playerId)?.takeIf { it.approved } ?: fail(404, "Member not found")
        if (r.playerId in b.playerIds) fail(409, "${alias(r.playerId)} is already in ${b.name}")
        if (b.playerIds.size >= b.maxPlayers) fail(409, "${b.name} is full")
        boxes.replaceAll { _, x -> if (x.leagueId == l.leagueId) x.copy(playerIds = x.playerIds - r.playerId) else x }
        boxes[b.boxId] = b.copy(playerIds = b.playerIds + r.playerId)
        MessageResponse("${alias(r.playerId)} added to ${b.name}")
    }
    post("boxes.php", "remove_player") {
        val r = body<RemovePlayerRequest>()
        val (b, l) = boxIn(q("club_id"), r.boxId)
        requireAdmin(l.clubId, me, l.sport)
        if (r.playerId !in b.playerIds) fail(404, "${alias(r.playerId)} is not in ${b.name}")
        boxes[b.boxId] = b.copy(playerIds = b.playerIds - r.playerId)
        MessageResponse("${alias(r.playerId)} removed from ${b.name}")
    }

    // ---- matches.php
    get("matches.php", "list") {
        val box = query["box_id"]?.let { boxes[it] ?: fail(404, "Box not found") }
        val league = (query["league_id"] ?: box?.leagueId)?.let { leagues[it] ?: fail(404, "League not found") }
        val clubId = query["club_id"] ?: league?.clubId ?: fail(400, "Missing parameter: club_id")
        requireMember(clubId, me)
        val player = query["player_id"]
        MatchesResponse(matches.values.filter { m ->
            leagues[m.leagueId]?.clubId == clubId && (league == null || m.leagueId == league.leagueId) &&
                (box == null || m.boxId == box.boxId) && (player == null || m.sideOf(player) != null)
        }.map { matchView(it) }, league?.sport.orEmpty())
    }
    post("matches.php", "generate_fixtures") {
        val l = adminLeague(q("club_id"), body<GenerateFixturesRequest>().leagueId, me)
        var created = 0
        for (b in boxes.values.filter { it.leagueId == l.leagueId }.toList()) {
            // Each entrant: its players and its pair id. Rotating doubles get their matches by hand.
            val sides: List<kotlin.Pair<List<String>, String?>> = when {
                l.discipline != "DOUBLES" -> b.playerIds.map { listOf(it) to null }
                l.pairingMode == "FIXED_PAIR" -> pairs.values.filter {
                    it.leagueId == l.leagueId && it.status == "ACTIVE" && it.player1Id in b.playerIds && it.player2Id in b.playerIds
                }.map { listOf(it.player1Id, it.player2Id) to it.pairId }
                else -> emptyList()
            }
            val existing = roundMatches(b, l)
            for (i in sides.indices) for (j in i + 1 until sides.size) {
                val (a, c) = sides[i] to sides[j]
                if (existing.none { setOf(it.team(1).toSet(), it.team(2).toSet()) == setOf(a.first.toSet(), c.first.toSet()) }) {
                    newMatch(l, b.boxId, l.currentRound, a.first, c.first, a.second, c.second)
                    created++
                }
            }
        }
        CountResponse("$created fixtures created", created)
    }
    post("matches.php", "create_match") {
        val clubId = q("club_id")
        val r = body<CreateMatchRequest>()
        val l = adminLeague(clubId, r.leagueId, me)
        val b = boxes[r.boxId]?.takeIf { it.leagueId == l.leagueId } ?: fail(404, "Box not found")
        val round = r.roundNumber ?: l.currentRound
        val m = if (r.team1PairId != null || r.team2PairId != null) {
            val (p1, p2) = listOf(r.team1PairId, r.team2PairId).map { id ->
                pairs[id]?.takeIf { it.leagueId == l.leagueId && it.status == "ACTIVE" } ?: fail(400, "Pick two active pairs")
            }
            if (p1 == p2) fail(400, "Pick two different pairs")
            newMatch(l, b.boxId, round, listOf(p1.player1Id, p1.player2Id), listOf(p2.player1Id, p2.player2Id), p1.pairId, p2.pairId)
        } else {
            val t1 = listOfNotNull(r.player1Id, r.player3Id)
            val t2 = listOfNotNull(r.player2Id, r.player4Id)
            val size = if (l.discipline == "DOUBLES") 2 else 1
            if (t1.size != size || t2.size != size || (t1 + t2).toSet().size != 2 * size) fail(400, "Pick ${2 * size} different players")
            if ((t1 + t2).any { memberOf(clubId, it)?.approved != true }) fail(400, "Every player must be a club member")
            newMatch(l, b.boxId, round, t1, t2)
        }
        CreateMatchResponse("Match created", m.matchId, m.roundNumber)
    }
    post("matches.php", "submit_result") {
        val r = body<SubmitResultRequest>()
        val (m, l) = matchIn(q("club_id"), r.matchId)
        if (m.sideOf(me.id) == null) fail(403, "Only the players in this match can record its result")
        checkOpen(m)
        if (l.status != "ACTIVE" && l.status != "ROUND_ENDED") fail(409, "This league is not running")
        val winner = outcome(m, r.scores, r.winnerId, r.winningTeam)
        matches[m.matchId] = m.decided(winner, "AWAITING_CONFIRMATION")
            .copy(scores = r.scores, submittedBy = me.id, completedDate = now(), updatedAt = now())
        SubmitResultResponse("Result saved; your opponent needs to confirm it", "AWAITING_CONFIRMATION", winner == null)
    }
    post("matches.php", "confirm_result") {
        val (m, _) = matchIn(query["club_id"], body<ConfirmResultRequest>().matchId)
        checkOpponent(m, me.id)
        val status = if (m.winningTeam == null) "DRAW" else "COMPLETED"
        matches[m.matchId] = m.copy(status = status, confirmedBy = me.id, confirmedAt = now(), updatedAt = now())
        ConfirmResultResponse("Result confirmed", status)
    }
    post("matches.php", "dispute_result") {
        val r = body<DisputeResultRequest>()
        val (m, _) = matchIn(q("club_id"), r.matchId)
        checkOpponent(m, me.id)
        matches[m.matchId] = m.decided(null, "SCHEDULED")
            .copy(scores = emptyList(), submittedBy = null, completedDate = null, notes = r.note ?: m.notes, updatedAt = now())
        MessageResponse("Result disputed; it can be entered again")
    }
    post("matches.php", "admin_override_result") {
        val r = body<AdminOverrideResultRequest>()
        val (m, l) = matchIn(q("club_id"), r.matchId)
        requireAdmin(l.clubId, me, l.sport)
        val winner = outcome(m, r.scores, r.winnerId, r.winningTeam)
        val status = if (winner == null) "DRAW" else "COMPLETED"
        matches[m.matchId] = m.decided(winner, status).copy(
            scores = r.scores, adminOverride = 1, overriddenBy = me.id, confirmedBy = me.id, confirmedAt = now(),
            completedDate = m.completedDate ?: now(), updatedAt = now(),
        )
        AdminOverrideResultResponse("Result saved", status)
    }
    post("matches.php", "forfeit") {
        val r = body<ForfeitRequest>()
        val (m, l) = matchIn(q("club_id"), r.matchId)
        val side = r.forfeitingTeam ?: m.sideOf(r.playerId ?: me.id) ?: fail(400, "Say which side forfeits")
        if (side != 1 && side != 2) fail(400, "The forfeiting team must be 1 or 2")
        if (m.sideOf(me.id) != side && !isAdmin(l, me)) fail(403, "You can only forfeit your own match")
        checkOpen(m)
        matches[m.matchId] = m.decided(3 - side, "FORFEIT").copy(updatedAt = now())
        MessageResponse("Match forfeited")
    }
    post("matches.php", "withdraw") {
        val clubId = q("club_id")
        val r = body<WithdrawRequest>()
        val l = leagueIn(clubId, r.leagueId)
        val playerId = r.playerId ?: me.id
        if (playerId == me.id) requireMember(clubId, me) else requireAdmin(clubId, me, l.sport)
        CountResponse("Withdrawn from ${l.name}", dropFromLeagues(playerId, setOf(l.leagueId)))
    }
    post("matches.php", "propose") {
        val r = body<ProposeMatchRequest>()
        val (m, _) = matchIn(q("club_id"), r.matchId)
        if (m.sideOf(me.id) == null) fail(403, "Only the players in this match can propose a time")
        checkOpen(m)
        if (r.proposedTime.isBlank()) fail(400, "Pick a time")
        matches[m.matchId] = m.copy(proposedBy = me.id, proposedTime = r.proposedTime, venue = r.venue ?: m.venue,
            scheduleNote = r.note, scheduleStatus = "PROPOSED", updatedAt = now())
        MessageResponse("Time proposed")
    }
    post("matches.php", "respond_schedule") {
        val r = body<RespondScheduleRequest>()
        val (m, _) = matchIn(q("club_id"), r.matchId)
        val mine = m.sideOf(me.id)
        if (mine == null || mine == m.sideOf(m.proposedBy)) fail(403, "Only the other side can answer this proposal")
        if (m.scheduleStatus != "PROPOSED") fail(409, "There is no proposed time to answer")
        matches[m.matchId] = when (r.response) {
            "CONFIRMED" -> m.copy(scheduledDate = m.proposedTime, scheduleStatus = "CONFIRMED")
            "DECLINED" -> m.copy(scheduleStatus = "DECLINED")
            else -> fail(400, "Answer CONFIRMED or DECLINED")
        }.copy(scheduleNote = r.note ?: m.scheduleNote, updatedAt = now())
        MessageResponse(if (r.response == "CONFIRMED") "Match time confirmed" else "Proposed time declined")
    }
    post("matches.php", "schedule") {
        val r = body<ScheduleMatchRequest>()
        val (m, l) = matchIn(q("club_id"), r.matchId)
        if (m.sideOf(me.id) == null && !isAdmin(l, me)) fail(403, "Only the players or an admin can schedule this match")
        checkOpen(m)
        matches[m.matchId] = m.copy(scheduledDate = r.scheduledDate, venue = r.venue ?: m.venue,
            scheduleStatus = if (r.scheduledDate != null) "CONFIRMED" else "NONE", updatedAt = now())
        MessageResponse("Match scheduled")
    }
}
