// STAND-IN for the real backend (see FakeBackend.kt): clubs, members, invites, branding and
// sponsors (clubs.php), billing.php (never paid: only FakeBackend's test hooks change that) and the
// welcome-pack PDF (welcome_pack.php).
package com.weltara.racketleagues.stubs

import com.lowagie.text.Document
import com.lowagie.text.Font
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfWriter
import com.weltara.racketleagues.api.dto.AcceptInviteRequest
import com.weltara.racketleagues.api.dto.AcceptInviteResponse
import com.weltara.racketleagues.api.dto.ApproveMemberRequest
import com.weltara.racketleagues.api.dto.ApproveSportRequest
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.api.dto.ClubMembershipDto
import com.weltara.racketleagues.api.dto.ClubSubscriptionResponse
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.CreateClubRequest
import com.weltara.racketleagues.api.dto.CreateClubResponse
import com.weltara.racketleagues.api.dto.DisableSportRequest
import com.weltara.racketleagues.api.dto.DisableSportResponse
import com.weltara.racketleagues.api.dto.EnableSportRequest
import com.weltara.racketleagues.api.dto.EnableSportResponse
import com.weltara.racketleagues.api.dto.InviteDto
import com.weltara.racketleagues.api.dto.InviteLookupResponse
import com.weltara.racketleagues.api.dto.InviteMemberRequest
import com.weltara.racketleagues.api.dto.InviteMemberResponse
import com.weltara.racketleagues.api.dto.InvitesResponse
import com.weltara.racketleagues.api.dto.JoinClubRequest
import com.weltara.racketleagues.api.dto.JoinClubResponse
import com.weltara.racketleagues.api.dto.LeaveClubBlockedResponse
import com.weltara.racketleagues.api.dto.LeaveClubResponse
import com.weltara.racketleagues.api.dto.MemberActionRequest
import com.weltara.racketleagues.api.dto.MemberActionResponse
import com.weltara.racketleagues.api.dto.MemberSportDto
import com.weltara.racketleagues.api.dto.MembersResponse
import com.weltara.racketleagues.api.dto.MembershipsResponse
import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.RegenerateJoinCodeResponse
import com.weltara.racketleagues.api.dto.RequestSportRequest
import com.weltara.racketleagues.api.dto.RevokeInviteRequest
import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesRequest
import com.weltara.racketleagues.api.dto.SetPlaysInLeaguesResponse
import com.weltara.racketleagues.api.dto.SetRoleRequest
import com.weltara.racketleagues.api.dto.SetRoleResponse
import com.weltara.racketleagues.api.dto.SetSponsorRequest
import com.weltara.racketleagues.api.dto.SetSponsorResponse
import com.weltara.racketleagues.api.dto.SetSquashScoringRequest
import com.weltara.racketleagues.api.dto.SetSquashScoringResponse
import com.weltara.racketleagues.api.dto.SportMembership
import com.weltara.racketleagues.api.dto.TransferOwnershipRequest
import com.weltara.racketleagues.api.dto.TransferOwnershipResponse
import com.weltara.racketleagues.api.dto.UpdateBrandingRequest
import com.weltara.racketleagues.api.dto.UploadClubPhotoResponse
import com.weltara.racketleagues.api.dto.UploadSponsorBannerResponse
import com.weltara.racketleagues.api.dto.UploadSponsorLogoResponse
import com.weltara.racketleagues.api.dto.VerifyPurchaseRequest
import java.io.ByteArrayOutputStream

internal val SPORTS = setOf("TENNIS", "PADEL", "SQUASH", "TABLE_TENNIS", "BADMINTON")
private const val DEFAULT_ACCENT = "#e87a1e"

internal fun FakeBackend.club(clubId: String): Club = clubs[clubId] ?: fail(404, "Club not found")

internal fun FakeBackend.memberOf(clubId: String, playerId: String?): Member? =
    members.firstOrNull { it.clubId == clubId && it.playerId == playerId }

/** The player's approved, active membership of the club, or 403. */
internal fun FakeBackend.requireMember(clubId: String, player: Player): Member {
    club(clubId)
    return memberOf(clubId, player.id)?.takeIf { it.approved && it.archivedAt == null }
        ?: fail(403, "You are not a member of this club")
}

/** The owner, or an admin (of [sport] when given); else 403. */
internal fun FakeBackend.requireAdmin(clubId: String, player: Player, sport: String? = null): Member =
    requireMember(clubId, player).takeIf { it.role == "SUPER_ADMIN" || it.role == "ADMIN" && (sport == null || sport in it.adminSports) }
        ?: fail(403, "Only club admins can do that")

internal fun FakeBackend.summaries(playerId: String): List<ClubSummary> =
    members.filter { it.playerId == playerId && it.archivedAt == null }.map { m ->
        val c = clubs.getValue(m.clubId)
        ClubSummary(c.id, c.name, c.slug, c.accentColour ?: DEFAULT_ACCENT, c.allowAliasEdit, c.photoUrl, c.sponsorName, c.sponsorUrl,
            c.sponsorLogoUrl, c.sponsorBannerUrl, m.role, m.adminSports, m.playsInLeagues, m.approved)
    }

/** Takes the player out of the club: open matches forfeited, league places dropped; gives the forfeit count. */
internal fun FakeBackend.leave(m: Member): Int {
    val forfeited = dropFromLeagues(m.playerId, leagues.values.filter { it.clubId == m.clubId }.map { it.leagueId }.toSet())
    members.remove(m)
    return forfeited
}

private fun FakeBackend.newJoinCode(): String {
    val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    while (true) {
        val code = (1..6).map { alphabet.random() }.joinToString("")
        if (clubs.values.none { it.joinCode == code }) return code
    }
}

private fun checkSport(sport: String) { if (sport !in SPORTS) fail(400, "Unknown sport: $sport") }

private fun welcomePdf(club: Club): ByteArray {
    val out = ByteArrayOutputStream()
    val doc = Document()
    PdfWriter.getInstance(doc, out)
    doc.open()
    doc.add(Paragraph("Welcome to ${club.name}", Font(Font.HELVETICA, 22f, Font.BOLD)))
    doc.add(Paragraph("Download the app, create your account and join the club with this code:"))
    doc.add(Paragraph(club.joinCode, Font(Font.COURIER, 32f, Font.BOLD)))
    doc.add(Paragraph("Sports: " + club.sports.keys.joinToString { it.lowercase().replace('_', ' ') }))
    doc.close()
    return out.toByteArray()
}

internal fun FakeBackend.clubRoutes() {
    fun membershipDto(m: Member): ClubMembershipDto {
        val c = clubs.getValue(m.clubId)
        return ClubMembershipDto(c.id, c.name, c.slug, c.joinCode.takeIf { m.approved }, c.accentColour, c.timezone, c.allowAliasEdit,
            c.logoFilename, c.photoUrl, c.sponsorName, c.sponsorUrl, c.sponsorLogoUrl, c.sponsorBannerUrl, m.role, m.adminSports,
            m.playsInLeagues, m.approved,
            c.sports.map { (sport, scoring) -> SportMembership(sport, scoring, m.sports[sport] == true, m.sports[sport] == false) })
    }
    fun target(clubId: String, playerId: String) = memberOf(clubId, playerId) ?: fail(404, "Member not found")
    fun inviteByToken(token: String): Invite {
        val invite = invites.firstOrNull { it.token == token } ?: fail(404, "Invite not found")
        if (invite.status != "PENDING" || invite.expiresAt < now()) fail(410, "This invite is no longer valid")
        return invite
    }
    fun status(i: Invite) = if (i.status == "PENDING" && i.expiresAt < now()) "EXPIRED" else i.status
    fun requireSponsorUnlocked(c: Club) { if (!c.sponsorUnlocked) fail(402, "Sponsor display is not unlocked for this club") }

    post("clubs.php", "create") {
        val r = body<CreateClubRequest>()
        if (r.name.isBlank()) fail(400, "Club name is required")
        if (r.sports.isEmpty()) fail(400, "Pick at least one sport")
        r.sports.forEach(::checkSport)
        val base = r.name.trim().lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "club" }
        val slug = generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base-$it" }.first { s -> clubs.values.none { it.slug == s } }
        val c = Club(id("c"), r.name.trim(), slug, newJoinCode(), r.accentColour, r.timezone)
        r.sports.distinct().forEach { c.sports[it] = if (it == "SQUASH") r.squashScoring ?: "PAR_11" else null }
        clubs[c.id] = c
        val m = Member(c.id, me.id, "SUPER_ADMIN", true, now())
        m.approvedAt = m.joinedAt
        m.adminSports = c.sports.keys.toList()
        c.sports.keys.forEach { m.sports[it] = true }
        members += m
        CreateClubResponse(c.id, c.name, c.slug, c.joinCode, c.accentColour, c.timezone, membershipDto(m).sports, m.role, true)
    }
    post("clubs.php", "join") {
        val r = body<JoinClubRequest>()
        val c = clubs.values.firstOrNull { r.joinCode != null && it.joinCode.equals(r.joinCode.trim(), ignoreCase = true) || r.slug != null && it.slug == r.slug }
            ?: fail(404, "No club matches that code")
        if (memberOf(c.id, me.id) != null) fail(409, "You are already a member of this club")
        val m = Member(c.id, me.id, "PLAYER", false, now())
        r.sports.orEmpty().filter { it in c.sports }.forEach { m.sports[it] = false }
        members += m
        JoinClubResponse(c.id, c.name, c.slug, m.role, false, "Request sent. A club admin will approve you soon.")
    }
    get("clubs.php", "my_memberships") {
        MembershipsResponse(members.filter { it.playerId == me.id && it.archivedAt == null }.map(::membershipDto))
    }
    post("clubs.php", "leave_club") {
        val m = memberOf(club(q("club_id")).id, me.id) ?: fail(404, "You are not a member of this club")
        if (m.role == "SUPER_ADMIN") {
            throw ApiFailure(409, LeaveClubBlockedResponse("SUPER_ADMIN_MUST_TRANSFER", "Transfer ownership to another member before leaving"))
        }
        LeaveClubResponse("You have left the club", m.clubId, leave(m))
    }
    get("clubs.php", "members") {
        val clubId = q("club_id")
        val isAdmin = requireMember(clubId, me).role.let { it == "SUPER_ADMIN" || it == "ADMIN" }
        MembersResponse(members.filter { it.clubId == clubId }.map { m ->
            val p = players.getValue(m.playerId)
            ClubMemberDto(p.id, p.alias, p.firstName, p.lastName, p.email.takeIf { isAdmin }, m.role, m.adminSports, m.approved,
                m.joinedAt, m.approvedAt, m.archivedAt, m.sports.map { (s, ok) -> MemberSportDto(s, ok) })
        })
    }
    post("clubs.php", "approve_member") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val m = target(clubId, body<ApproveMemberRequest>().playerId)
        if (!m.approved) { m.approved = true; m.approvedAt = now() }
        MessageResponse("Member approved")
    }
    post("clubs.php", "approve_sport") {
        val clubId = q("club_id")
        val r = body<ApproveSportRequest>()
        requireAdmin(clubId, me, r.sport)
        if (r.sport !in club(clubId).sports) fail(400, "The club does not offer ${r.sport}")
        target(clubId, r.playerId).sports[r.sport] = true
        MessageResponse("Sport approved")
    }
    post("clubs.php", "request_sport") {
        val clubId = q("club_id")
        val sport = body<RequestSportRequest>().sport
        val m = requireMember(clubId, me)
        if (sport !in club(clubId).sports) fail(400, "The club does not offer $sport")
        if (m.sports[sport] == true) fail(409, "You already have access to this sport")
        m.sports[sport] = false
        MessageResponse("Request sent to the club admins")
    }
    post("clubs.php", "set_plays_in_leagues") {
        val m = requireMember(q("club_id"), me)
        m.playsInLeagues = body<SetPlaysInLeaguesRequest>().playsInLeagues
        SetPlaysInLeaguesResponse("Saved", m.playsInLeagues)
    }
    post("clubs.php", "set_role") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val r = body<SetRoleRequest>()
        if (r.role !in listOf("ADMIN", "PLAYER", "STAFF_ONLY")) fail(400, "Use transfer of ownership to change the owner")
        val m = target(clubId, r.playerId)
        if (m.role == "SUPER_ADMIN") fail(403, "The owner's role changes only by a transfer of ownership")
        m.role = r.role
        m.adminSports = if (r.role == "ADMIN") (r.adminSports ?: club(clubId).sports.keys.toList()).filter { it in club(clubId).sports } else emptyList()
        SetRoleResponse("Role updated", m.playerId, m.role, m.adminSports)
    }
    fun memberAction(action: String, run: (Member) -> kotlin.Pair<String, Int?>) = post("clubs.php", action) {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val m = target(clubId, body<MemberActionRequest>().playerId)
        if (m.role == "SUPER_ADMIN") fail(403, "The club owner can't be archived or removed")
        val (message, forfeited) = run(m)
        MemberActionResponse(message, m.playerId, forfeited)
    }
    memberAction("archive_member") { m ->
        m.archivedAt = now()
        "Member archived" to dropFromLeagues(m.playerId, leagues.values.filter { it.clubId == m.clubId }.map { it.leagueId }.toSet())
    }
    memberAction("unarchive_member") { m -> m.archivedAt = null; "Member restored" to null }
    memberAction("remove_member") { m -> "Member removed" to leave(m) }
    post("clubs.php", "transfer_ownership") {
        val clubId = q("club_id")
        val owner = requireMember(clubId, me).takeIf { it.role == "SUPER_ADMIN" } ?: fail(403, "Only the club owner can transfer ownership")
        val next = target(clubId, body<TransferOwnershipRequest>().newSuperAdminId)
        if (next == owner || !next.approved || next.archivedAt != null) fail(400, "Pick another active member")
        val allSports = club(clubId).sports.keys.toList()
        next.role = "SUPER_ADMIN"; next.adminSports = allSports
        owner.role = "ADMIN"; owner.adminSports = allSports
        TransferOwnershipResponse("Ownership transferred", next.playerId, owner.playerId, owner.adminSports)
    }

    post("clubs.php", "invite_member") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val r = body<InviteMemberRequest>()
        val email = r.email.trim()
        if (!email.contains('@')) fail(400, "Enter a valid email address")
        if (members.any { it.clubId == clubId && players[it.playerId]?.email.equals(email, ignoreCase = true) }) {
            fail(409, "That person is already a member")
        }
        invites.filter { it.clubId == clubId && it.status == "PENDING" && it.email.equals(email, ignoreCase = true) }.forEach { it.status = "REVOKED" }
        val c = club(clubId)
        val i = Invite(id("i"), clubId, email, r.sports.orEmpty().filter { it in c.sports }, r.makeAdmin,
            if (r.makeAdmin) r.adminSports.orEmpty().filter { it in c.sports } else emptyList(), me.id, secret(), now(), now(plusDays = 7))
        invites += i
        val link = "racketleagues://invite?token=${i.token}"
        // Nothing is delivered here: the invite mail is only added to outbox, with its link and
        // token, whereas the real server would send it.
        outbox += FakeBackend.Mail(email, "You're invited to join ${c.name}", "${me.alias} invited you to ${c.name}: $link", link, i.token)
        InviteMemberResponse(i.id, i.email, i.expiresAt, i.sportAccess, i.makeAdmin, i.adminSports, "Invite sent to $email")
    }
    get("clubs.php", "invites") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        InvitesResponse(invites.filter { it.clubId == clubId }.map {
            InviteDto(it.id, it.email, it.sportAccess, it.makeAdmin, it.adminSports, players[it.invitedBy]?.alias, it.expiresAt, it.createdAt, status(it))
        })
    }
    post("clubs.php", "revoke_invite") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val id = body<RevokeInviteRequest>().inviteId
        val i = invites.firstOrNull { it.id == id && it.clubId == clubId } ?: fail(404, "Invite not found")
        if (status(i) != "PENDING") fail(409, "This invite is no longer pending")
        i.status = "REVOKED"
        MessageResponse("Invite revoked")
    }
    get("clubs.php", "invite_lookup") {
        val i = inviteByToken(q("token"))
        val c = club(i.clubId)
        InviteLookupResponse(c.id, c.name, c.slug, c.accentColour, c.logoFilename, i.email, i.sportAccess, i.makeAdmin, i.adminSports, i.expiresAt)
    }
    post("clubs.php", "accept_invite") {
        val r = body<AcceptInviteRequest>()
        val i = inviteByToken(r.token)
        val p = caller ?: when {
            r.password == null -> fail(401, "Sign in to accept this invite")
            players.values.any { it.email.equals(i.email, ignoreCase = true) } ->
                players.values.first { it.email.equals(i.email, ignoreCase = true) }.takeIf { it.password == r.password }
                    ?: fail(403, "Incorrect password for ${i.email}")
            else -> {
                if (r.displayAlias.isNullOrBlank() || r.firstName.isNullOrBlank() || r.lastName.isNullOrBlank()) fail(400, "Name and display name are required")
                if (r.password.length < 8) fail(400, "Password must be at least 8 characters")
                Player(id("p"), i.email, r.password, r.displayAlias.trim(), r.firstName.trim(), r.lastName.trim()).also {
                    it.phone = r.phone; it.verified = true; players[it.id] = it
                }
            }
        }
        val m = memberOf(i.clubId, p.id) ?: Member(i.clubId, p.id, "PLAYER", false, now()).also { members += it }
        if (!m.approved) { m.approved = true; m.approvedAt = now() }
        if (i.makeAdmin && m.role == "PLAYER") { m.role = "ADMIN"; m.adminSports = i.adminSports }
        i.sportAccess.forEach { m.sports[it] = true }
        i.status = "ACCEPTED"
        val (access, refresh) = issueTokens(p.id)
        AcceptInviteResponse("Welcome to ${club(i.clubId).name}!", p.id, i.clubId, m.role, access, refresh)
    }

    post("clubs.php", "update_branding") {
        val c = club(q("club_id"))
        requireAdmin(c.id, me)
        val r = body<UpdateBrandingRequest>()
        if (r.name != null && r.name.isBlank()) fail(400, "Club name can't be empty")
        r.name?.let { c.name = it.trim() }
        r.accentColour?.let { c.accentColour = it }
        r.logoFilename?.let { c.logoFilename = it }
        r.timezone?.let { c.timezone = it }
        r.allowAliasEdit?.let { c.allowAliasEdit = it }
        MessageResponse("Club updated")
    }
    fun adminClub(call: FakeBackend.Call): Club = club(call.q("club_id")).also { requireAdmin(it.id, call.me) }
    post("clubs.php", "upload_photo") {
        val c = adminClub(this)
        val (bytes, mime) = filePart()
        c.photoUrl = store("clubs", bytes, mime)
        UploadClubPhotoResponse("Club photo updated", c.photoUrl!!)
    }
    post("clubs.php", "remove_photo") { adminClub(this).photoUrl = null; MessageResponse("Club photo removed") }
    post("clubs.php", "set_sponsor") {
        val c = adminClub(this)
        requireSponsorUnlocked(c)
        val r = body<SetSponsorRequest>()
        if (r.sponsorName.isBlank()) fail(400, "Sponsor name is required")
        c.sponsorName = r.sponsorName.trim()
        c.sponsorUrl = r.sponsorUrl?.takeIf { it.isNotBlank() }
        SetSponsorResponse("Sponsor saved", c.sponsorName, c.sponsorUrl)
    }
    post("clubs.php", "upload_sponsor_logo") {
        val c = adminClub(this)
        requireSponsorUnlocked(c)
        val (bytes, mime) = filePart()
        c.sponsorLogoUrl = store("sponsors", bytes, mime)
        UploadSponsorLogoResponse("Sponsor logo updated", c.sponsorLogoUrl!!)
    }
    post("clubs.php", "upload_sponsor_banner") {
        val c = adminClub(this)
        requireSponsorUnlocked(c)
        val (bytes, mime) = filePart()
        c.sponsorBannerUrl = store("sponsors", bytes, mime)
        UploadSponsorBannerResponse("Sponsor banner updated", c.sponsorBannerUrl!!)
    }
    post("clubs.php", "remove_sponsor_logo") { adminClub(this).sponsorLogoUrl = null; MessageResponse("Sponsor logo removed") }
    post("clubs.php", "remove_sponsor_banner") { adminClub(this).sponsorBannerUrl = null; MessageResponse("Sponsor banner removed") }
    post("clubs.php", "remove_sponsor") {
        val c = adminClub(this)
        c.sponsorName = null; c.sponsorUrl = null; c.sponsorLogoUrl = null; c.sponsorBannerUrl = null
        MessageResponse("Sponsor removed")
    }
    post("clubs.php", "regenerate_join_code") {
        val c = adminClub(this)
        c.joinCode = newJoinCode()
        RegenerateJoinCodeResponse("New join code created", c.joinCode)
    }
    post("clubs.php", "set_squash_scoring") {
        val c = club(q("club_id"))
        requireAdmin(c.id, me, "SQUASH")
        val scoring = body<SetSquashScoringRequest>().squashScoring
        if (scoring !in listOf("PAR_11", "PAR_15")) fail(400, "Unknown squash scoring")
        if ("SQUASH" !in c.sports) fail(409, "Squash is not enabled for this club")
        c.sports["SQUASH"] = scoring
        SetSquashScoringResponse("Squash scoring saved", scoring)
    }
    post("clubs.php", "enable_sport") {
        val c = adminClub(this)
        val r = body<EnableSportRequest>()
        checkSport(r.sport)
        if (r.sport in c.sports) fail(409, "This sport is already enabled")
        c.sports[r.sport] = if (r.sport == "SQUASH") r.squashScoring ?: "PAR_11" else null
        members.filter { it.clubId == c.id && it.role == "SUPER_ADMIN" }.forEach { it.sports[r.sport] = true; it.adminSports += r.sport }
        EnableSportResponse("Sport enabled", r.sport, c.sports[r.sport])
    }
    post("clubs.php", "disable_sport") {
        val c = adminClub(this)
        val sport = body<DisableSportRequest>().sport
        if (sport !in c.sports) fail(404, "This sport is not enabled")
        if (c.sports.size == 1) fail(409, "A club needs at least one sport")
        c.sports.remove(sport)
        members.filter { it.clubId == c.id }.forEach { it.sports.remove(sport); it.adminSports -= sport }
        DisableSportResponse("Sport disabled", sport)
    }

    get("billing.php", "club_subscription") {
        val c = club(q("club_id"))
        val m = requireMember(c.id, me)
        ClubSubscriptionResponse(c.id, c.subscriptionActive, c.subscriptionActive, if (c.subscriptionActive) "active" else null,
            isSuperAdmin = m.role == "SUPER_ADMIN", sponsorUnlocked = c.sponsorUnlocked)
    }
    post("billing.php", "verify_purchase") {
        requireAdmin(body<VerifyPurchaseRequest>().clubId, me)
        // No store can be asked here, so no purchase is ever confirmed.
        fail(402, "The purchase could not be verified with the store")
    }
    get("welcome_pack.php", "") { Reply(200, welcomePdf(adminClub(this)), "application/pdf") }
}
