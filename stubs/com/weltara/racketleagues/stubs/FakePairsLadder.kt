// STAND-IN for the real backend (see FakeBackend.kt): doubles pairs (pairs.php), partner changes
// (pair_changes.php) and the ladder computed from confirmed results plus adjustments (ladder.php).
package com.weltara.racketleagues.stubs

import com.weltara.racketleagues.api.dto.AcceptPairRequest
import com.weltara.racketleagues.api.dto.AdjustPointsRequest
import com.weltara.racketleagues.api.dto.AdjustPointsResponse
import com.weltara.racketleagues.api.dto.CancelPairChangeRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsRequest
import com.weltara.racketleagues.api.dto.ClearPlayerStatsResponse
import com.weltara.racketleagues.api.dto.CreatePairChangeRequest
import com.weltara.racketleagues.api.dto.DeclinePairRequest
import com.weltara.racketleagues.api.dto.DeleteAdjustmentRequest
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.InvitePairResponse
import com.weltara.racketleagues.api.dto.LadderAdjustment
import com.weltara.racketleagues.api.dto.LadderEntry
import com.weltara.racketleagues.api.dto.LadderRankingsResponse
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.ListAdjustmentsResponse
import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.MyPairsResponse
import com.weltara.racketleagues.api.dto.MyRankResponse
import com.weltara.racketleagues.api.dto.Pagination
import com.weltara.racketleagues.api.dto.PairActionResponse
import com.weltara.racketleagues.api.dto.PairChangeActionResponse
import com.weltara.racketleagues.api.dto.PairChangeRequest
import com.weltara.racketleagues.api.dto.PairChangesResponse
import com.weltara.racketleagues.api.dto.PairInvitesResponse
import com.weltara.racketleagues.api.dto.PairLadderEntry
import com.weltara.racketleagues.api.dto.PairRankingsResponse
import com.weltara.racketleagues.api.dto.PairsResponse
import com.weltara.racketleagues.api.dto.RespondPairChangeCurrentRequest
import com.weltara.racketleagues.api.dto.RespondPairChangeNewRequest
import com.weltara.racketleagues.api.dto.SetPairNameRequest
import com.weltara.racketleagues.api.dto.WithdrawPairRequest
import com.weltara.racketleagues.api.dto.Pair as TeamPair

internal fun FakeBackend.pairName(p: TeamPair): String = p.displayName ?: "${alias(p.player1Id)} & ${alias(p.player2Id)}"

private fun FakeBackend.pairView(p: TeamPair) =
    p.copy(player1Alias = alias(p.player1Id), player2Alias = alias(p.player2Id), resolvedDisplayName = pairName(p))

/** The club's ladder for a sport (and season, when given): results of its leagues plus adjustments. */
private fun FakeBackend.ladder(clubId: String, sport: String, season: String?): List<LadderEntry> {
    val scope = leagues.values.filter { it.clubId == clubId && it.sport == sport && (season == null || it.season == season) }
        .map { it.leagueId }.toSet()
    val t = tally(matches.values.filter { it.leagueId in scope }) { m, side -> m.team(side) }
    adjustments.filter { (c, a) -> c == clubId && a.sport == sport && (season == null || a.season == season) }
        .forEach { (_, a) -> t.getOrPut(a.playerId) { Tally(a.playerId) }.points += a.deltaPoints }
    return ranked(t.values).mapIndexed { i, x ->
        LadderEntry(x.key, alias(x.key), x.played, x.won, x.drawn, x.lost, x.setsWon, x.setsLost, x.pointsWon, x.pointsLost,
            x.points, x.setsWon - x.setsLost, x.pointsWon - x.pointsLost, i + 1)
    }
}

internal fun FakeBackend.pairAndLadderRoutes() {
    val openChange = setOf("PENDING", "AWAITING_CURRENT")
    fun activePairOf(leagueId: String, playerId: String) = pairs.values.firstOrNull {
        it.leagueId == leagueId && it.status == "ACTIVE" && playerId in listOf(it.player1Id, it.player2Id)
    }
    fun pairIn(clubId: String?, pairId: String): kotlin.Pair<TeamPair, League> {
        val p = pairs[pairId] ?: fail(404, "Pair not found")
        val l = leagues.getValue(p.leagueId)
        if (clubId != null && l.clubId != clubId) fail(404, "Pair not found")
        return p to l
    }
    fun save(p: TeamPair) { pairs[p.pairId] = p.copy(updatedAt = now()) }
    fun changeView(c: PairChangeRequest) = c.copy(
        initiatorAlias = alias(c.initiatorPlayerId), currentPartnerAlias = alias(c.currentPartnerId), newPartnerAlias = alias(c.newPartnerId),
    )
    fun changeIn(clubId: String, requestId: String) =
        pairChanges[requestId]?.takeIf { leagues[it.leagueId]?.clubId == clubId } ?: fail(404, "Request not found")
    fun saveChange(c: PairChangeRequest, message: String): PairChangeActionResponse {
        pairChanges[c.requestId] = c.copy(updatedAt = now())
        return PairChangeActionResponse(changeView(pairChanges.getValue(c.requestId)), message)
    }

    // ---- pairs.php
    get("pairs.php", "list") {
        requireMember(q("club_id"), me)
        val l = leagueIn(q("club_id"), q("league_id"))
        PairsResponse(pairs.values.filter { it.leagueId == l.leagueId && it.status in listOf("PENDING", "ACTIVE") }.map { pairView(it) })
    }
    get("pairs.php", "mine") {
        requireMember(q("club_id"), me)
        val l = leagueIn(q("club_id"), q("league_id"))
        MyPairsResponse(pairs.values.filter { it.leagueId == l.leagueId && me.id in listOf(it.player1Id, it.player2Id) }.map { pairView(it) })
    }
    get("pairs.php", "invites") {
        requireMember(q("club_id"), me)
        val l = leagueIn(q("club_id"), q("league_id"))
        PairInvitesResponse(pairs.values.filter { it.leagueId == l.leagueId && it.player2Id == me.id && it.status == "PENDING" }.map { pairView(it) })
    }
    post("pairs.php", "invite") {
        val clubId = q("club_id")
        val r = body<InvitePairRequest>()
        requireMember(clubId, me)
        val l = leagueIn(clubId, r.leagueId)
        if (l.discipline != "DOUBLES") fail(409, "This is a singles league")
        if (l.pairingMode == "ROTATING_PAIR") fail(409, "Partners are assigned each round in this league")
        if (l.status != "SETUP" && l.status != "ROUND_ENDED" && l.allowLateEntry != 1) fail(409, "This league is not taking new pairs")
        if (r.partnerPlayerId == me.id || memberOf(clubId, r.partnerPlayerId)?.approved != true) fail(400, "Pick another club member")
        if (activePairOf(l.leagueId, me.id) != null || activePairOf(l.leagueId, r.partnerPlayerId) != null) {
            fail(409, "One of you already has a partner in this league")
        }
        if (pairs.values.any { it.leagueId == l.leagueId && it.status == "PENDING" && it.player1Id == me.id && it.player2Id == r.partnerPlayerId }) {
            fail(409, "You've already invited ${alias(r.partnerPlayerId)}")
        }
        val p = TeamPair(id("pr"), l.leagueId, me.id, r.partnerPlayerId, status = "PENDING", invitedBy = me.id,
            resolvedDisplayName = "", createdAt = now(), updatedAt = now())
        pairs[p.pairId] = p
        InvitePairResponse(pairView(p), "Invite sent to ${alias(r.partnerPlayerId)}")
    }
    post("pairs.php", "accept") {
        val (p, l) = pairIn(q("club_id"), body<AcceptPairRequest>().pairId)
        if (p.player2Id != me.id || p.status != "PENDING") fail(409, "There is no invite for you to accept")
        if (activePairOf(l.leagueId, p.player1Id) != null || activePairOf(l.leagueId, me.id) != null) {
            fail(409, "One of you already has a partner in this league")
        }
        save(p.copy(status = "ACTIVE", acceptedAt = now()))
        // Accepting opts both players in; their other invites in this league lapse.
        val both = setOf(p.player1Id, p.player2Id)
        both.filter { id -> optIns.none { it.leagueId == l.leagueId && it.playerId == id } }.forEach { optIns += OptedIn(l.leagueId, it, now()) }
        pairs.values.filter { it.leagueId == l.leagueId && it.status == "PENDING" && (it.player1Id in both || it.player2Id in both) }
            .forEach { save(it.copy(status = "DISSOLVED")) }
        PairActionResponse("You're now partners with ${alias(p.player1Id)}")
    }
    post("pairs.php", "decline") {
        val (p, _) = pairIn(q("club_id"), body<DeclinePairRequest>().pairId)
        if (p.player2Id != me.id || p.status != "PENDING") fail(409, "There is no invite for you to decline")
        save(p.copy(status = "DISSOLVED"))
        PairActionResponse("Invite declined")
    }
    post("pairs.php", "withdraw") {
        val (p, l) = pairIn(q("club_id"), body<WithdrawPairRequest>().pairId)
        if (me.id !in listOf(p.player1Id, p.player2Id) || p.status !in listOf("PENDING", "ACTIVE")) fail(409, "You can't withdraw this pair")
        save(p.copy(status = "WITHDRAWN"))
        val forfeited = forfeitOpen(setOf(l.leagueId)) { m -> if (m.team1PairId == p.pairId) 1 else if (m.team2PairId == p.pairId) 2 else null }
        PairActionResponse(if (forfeited > 0) "Pair withdrawn; $forfeited matches given as walkovers" else "Pair withdrawn")
    }
    post("pairs.php", "set_name") {
        val r = body<SetPairNameRequest>()
        val (p, l) = pairIn(query["club_id"], r.pairId)
        if (me.id !in listOf(p.player1Id, p.player2Id)) fail(403, "Only the pair's players can name it")
        if (l.teamNaming != "CUSTOM") fail(409, "Pairs are named automatically in this league")
        save(p.copy(displayName = r.displayName.trim().ifEmpty { null }))
        PairActionResponse("Team name saved")
    }

    // ---- pair_changes.php
    get("pair_changes.php", "list") {
        val clubId = q("club_id")
        val admin = requireMember(clubId, me).role.let { it == "SUPER_ADMIN" || it == "ADMIN" }
        PairChangesResponse(pairChanges.values.filter {
            leagues[it.leagueId]?.clubId == clubId && (admin || me.id in listOf(it.initiatorPlayerId, it.currentPartnerId, it.newPartnerId))
        }.map(::changeView))
    }
    get("pair_changes.php", "history") {
        requireMember(q("club_id"), me)
        val (p, _) = pairIn(q("club_id"), q("pair_id"))
        PairChangesResponse(pairChanges.values.filter { it.oldPairId == p.pairId }.map(::changeView))
    }
    post("pair_changes.php", "create") {
        val clubId = q("club_id")
        val r = body<CreatePairChangeRequest>()
        val (p, l) = pairIn(clubId, r.oldPairId)
        if (p.status != "ACTIVE" || me.id !in listOf(p.player1Id, p.player2Id)) fail(403, "You can only change partner in your own active pair")
        if (l.partnerChangePolicy == "NOT_ALLOWED") fail(409, "This league doesn't allow partner changes")
        if (l.partnerChangePolicy == "ADMIN_ONLY" && !isAdmin(l, me)) fail(403, "Only an admin can change partners in this league")
        val partner = if (p.player1Id == me.id) p.player2Id else p.player1Id
        if (r.newPartnerPlayerId == me.id || r.newPartnerPlayerId == partner || memberOf(clubId, r.newPartnerPlayerId)?.approved != true) {
            fail(400, "Pick another club member")
        }
        if (activePairOf(l.leagueId, r.newPartnerPlayerId) != null) fail(409, "${alias(r.newPartnerPlayerId)} already has a partner")
        if (pairChanges.values.any { it.oldPairId == p.pairId && it.status in openChange }) fail(409, "This pair already has an open request")
        val c = PairChangeRequest(id("rq"), p.pairId, pairName(p), l.leagueId, me.id, currentPartnerId = partner,
            newPartnerId = r.newPartnerPlayerId, status = "PENDING", refusalOutcome = l.refusalOutcome, createdAt = now())
        saveChange(c, "Request sent to ${alias(r.newPartnerPlayerId)}")
    }
    post("pair_changes.php", "respond_new") {
        val r = body<RespondPairChangeNewRequest>()
        val c = changeIn(q("club_id"), r.requestId)
        if (c.newPartnerId != me.id || c.status != "PENDING") fail(409, "There is no request waiting for your answer")
        if (r.accept) {
            saveChange(c.copy(status = "AWAITING_CURRENT", newPartnerRespondedAt = now()), "Accepted; waiting for ${alias(c.currentPartnerId)}")
        } else {
            saveChange(c.copy(status = "DECLINED_BY_NEW", newPartnerRespondedAt = now(), resolvedAt = now()), "Request declined")
        }
    }
    post("pair_changes.php", "respond_current") {
        val r = body<RespondPairChangeCurrentRequest>()
        val c = changeIn(q("club_id"), r.requestId)
        if (c.currentPartnerId != me.id || c.status != "AWAITING_CURRENT") fail(409, "There is no request waiting for your answer")
        // A refusal ends the old pair anyway: the new pair forms, or with refusal outcome WITHDRAW the old pair withdraws.
        val swap = r.agree || c.refusalOutcome != "WITHDRAW"
        if (swap) {
            if (activePairOf(c.leagueId, c.newPartnerId) != null) fail(409, "${alias(c.newPartnerId)} already has a partner")
            pairs[c.oldPairId]?.let { save(it.copy(status = "DISSOLVED")) }
            val p = TeamPair(id("pr"), c.leagueId, c.initiatorPlayerId, c.newPartnerId, status = "ACTIVE", invitedBy = c.initiatorPlayerId,
                acceptedAt = now(), resolvedDisplayName = "", createdAt = now(), updatedAt = now())
            pairs[p.pairId] = p
        } else {
            pairs[c.oldPairId]?.let { save(it.copy(status = "WITHDRAWN")) }
        }
        saveChange(c.copy(status = if (swap) "APPROVED" else "WITHDRAWN", currentPartnerRespondedAt = now(), resolvedAt = now()),
            if (swap) "Partner change done" else "Request refused; the pair is withdrawn")
    }
    post("pair_changes.php", "cancel") {
        val c = changeIn(q("club_id"), body<CancelPairChangeRequest>().requestId)
        if (c.initiatorPlayerId != me.id || c.status !in openChange) fail(409, "This request can't be cancelled")
        saveChange(c.copy(status = "CANCELLED", resolvedAt = now()), "Request cancelled")
    }

    // ---- ladder.php
    get("ladder.php", "rankings") {
        requireMember(q("club_id"), me)
        val season = query["season"]?.ifBlank { null }
        val all = ladder(q("club_id"), q("sport"), season)
        val limit = query["limit"]?.toIntOrNull() ?: ladderPageSize
        val offset = query["offset"]?.toIntOrNull() ?: 0
        if (limit < 1 || offset < 0) fail(400, "Invalid page")
        LadderRankingsResponse(all.drop(offset).take(limit), q("sport"), season, Pagination(all.size, limit, offset))
    }
    get("ladder.php", "my_rank") {
        requireMember(q("club_id"), me)
        val season = query["season"]?.ifBlank { null }
        val entry = ladder(q("club_id"), q("sport"), season).firstOrNull { it.playerId == me.id }
            ?: LadderEntry(me.id, me.alias, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        MyRankResponse(entry, q("sport"), season)
    }
    get("ladder.php", "pair_rankings") {
        requireMember(q("club_id"), me)
        val l = leagueIn(q("club_id"), q("league_id"))
        val t = tally(matches.values.filter { it.leagueId == l.leagueId }) { m, side -> listOfNotNull(if (side == 1) m.team1PairId else m.team2PairId) }
        val rows = ranked(pairs.values.filter { it.leagueId == l.leagueId && (it.status == "ACTIVE" || it.pairId in t) }.map { t[it.pairId] ?: Tally(it.pairId) })
        PairRankingsResponse(rows.mapIndexed { i, x ->
            val p = pairs.getValue(x.key)
            PairLadderEntry(p.pairId, pairName(p), p.player1Id, p.player2Id, alias(p.player1Id), alias(p.player2Id), p.status,
                x.played, x.won, x.drawn, x.lost, x.setsWon, x.setsLost, x.pointsWon, x.pointsLost, x.points,
                x.setsWon - x.setsLost, x.pointsWon - x.pointsLost, i + 1)
        }, l.leagueId, l.sport, l.season)
    }
    get("ladder.php", "list_adjustments") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val sport = query["sport"]
        val season = query["season"]?.ifBlank { null }
        ListAdjustmentsResponse(adjustments.filter { (c, a) -> c == clubId && (sport == null || a.sport == sport) && (season == null || a.season == season) }
            .map { it.second }, sport.orEmpty(), season)
    }
    post("ladder.php", "adjust_points") {
        val r = body<AdjustPointsRequest>()
        requireAdmin(r.clubId, me, r.sport)
        memberOf(r.clubId, r.playerId) ?: fail(404, "Member not found")
        if (r.delta == 0 || r.reason.isBlank()) fail(400, "Give a non-zero change and a reason")
        val a = LadderAdjustment(id("adj"), r.playerId, alias(r.playerId), r.sport, r.season?.ifBlank { null }, r.delta, r.reason.trim(),
            me.id, me.alias, now())
        adjustments += r.clubId to a
        AdjustPointsResponse(a.adjustmentId, "Ladder points adjusted")
    }
    post("ladder.php", "delete_adjustment") {
        val r = body<DeleteAdjustmentRequest>()
        val adj = adjustments.firstOrNull { (c, a) -> c == r.clubId && a.adjustmentId == r.adjustmentId } ?: fail(404, "Adjustment not found")
        requireAdmin(r.clubId, me, adj.second.sport)
        adjustments.remove(adj)
        MessageResponse("Adjustment rolled back")
    }
    post("ladder.php", "clear_player_stats") {
        val r = body<ClearPlayerStatsRequest>()
        requireAdmin(r.clubId, me, r.sport)
        val scope = leagues.values.filter { it.clubId == r.clubId && it.sport == r.sport }.map { it.leagueId }.toSet()
        val gone = matches.values.filter { it.leagueId in scope && it.sideOf(r.playerId) != null }.map { it.matchId }.toSet()
        matches.keys.removeAll(gone)
        val adj = adjustments.filter { (c, a) -> c == r.clubId && a.sport == r.sport && a.playerId == r.playerId }
        adjustments.removeAll(adj)
        val placed = boxes.values.filter { it.leagueId in scope && r.playerId in it.playerIds }
        placed.forEach { boxes[it.boxId] = it.copy(playerIds = it.playerIds - r.playerId) }
        val pairIds = pairs.values.filter { it.leagueId in scope && r.playerId in listOf(it.player1Id, it.player2Id) }.map { it.pairId }.toSet()
        pairs.keys.removeAll(pairIds)
        pairChanges.values.removeAll { it.oldPairId in pairIds }
        val opts = optIns.filter { it.leagueId in scope && it.playerId == r.playerId }
        optIns.removeAll(opts)
        ClearPlayerStatsResponse("Stats cleared for ${alias(r.playerId)}", gone.size, adj.size, placed.size, pairIds.size, opts.size)
    }
}
