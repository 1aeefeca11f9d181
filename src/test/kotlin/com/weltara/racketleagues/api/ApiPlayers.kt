package com.weltara.racketleagues.api

import androidx.test.core.app.ApplicationProvider
import com.weltara.racketleagues.api.dto.AcceptPairRequest
import com.weltara.racketleagues.api.dto.ApproveMemberRequest
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateLeagueRequest
import com.weltara.racketleagues.api.dto.InvitePairRequest
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.auth.AndroidTokenStore
import com.weltara.racketleagues.stubs.AppHost
import java.net.URL

/** Players taking turns on one device: each signs up through the app's API and the mailed verification link. */
internal class ApiPlayers(private val host: AppHost) {
    val store by lazy { AndroidTokenStore(ApplicationProvider.getApplicationContext()) }
    val api by lazy { RacketLeaguesApi(baseUrl = host.backend.baseUrl, tokenStore = store) }

    fun email(alias: String) = "$alias@club.test"

    /** Registers [alias], follows the verification link from the outbox and signs in; gives the player id. */
    suspend fun signUp(alias: String): String {
        api.register(RegisterRequest(email(alias), PASSWORD, alias, alias.uppercase(), "Tester"))
        URL(host.backend.outbox.last { it.to == email(alias) }.link).readText()
        return signIn(alias)
    }

    suspend fun signIn(alias: String): String = api.login(LoginRequest(email(alias), PASSWORD)).playerId

    /** [owner]'s tennis club with [others] as approved members, left signed in as the owner: the club id and the player ids, owner first. */
    suspend fun club(owner: String, vararg others: String): Pair<String, List<String>> {
        val ownerId = signUp(owner)
        val club = api.createClub(CreateClubRequest("$owner's club", listOf("TENNIS")))
        val ids = others.map { signUp(it).also { api.joinClub(JoinClubRequest(joinCode = club.joinCode)) } }
        signIn(owner)
        ids.forEach { api.approveMember(club.clubId, ApproveMemberRequest(it)) }
        return club.clubId to listOf(ownerId) + ids
    }

    suspend fun league(clubId: String, discipline: String? = null, partnerChangePolicy: String? = null): String = api.createLeague(
        clubId, CreateLeagueRequest("TENNIS", "Summer league", "2025", discipline = discipline, partnerChangePolicy = partnerChangePolicy),
    ).leagueId

    /** [inviter] invites [partner] (id [partnerId]) and [partner] accepts; gives the pair id. */
    suspend fun pair(clubId: String, leagueId: String, inviter: String, partner: String, partnerId: String): String {
        signIn(inviter)
        val pairId = api.invitePair(clubId, InvitePairRequest(leagueId, partnerId)).pair.pairId
        signIn(partner)
        api.acceptPair(clubId, AcceptPairRequest(pairId))
        return pairId
    }

    /** The [RacketLeaguesApiException] that [block] throws. */
    suspend fun failure(block: suspend () -> Any?): RacketLeaguesApiException {
        try {
            block()
        } catch (e: RacketLeaguesApiException) {
            return e
        }
        throw AssertionError("expected a RacketLeaguesApiException")
    }

    companion object {
        const val PASSWORD = "secret-pass-1"
    }
}
