// STAND-IN for the real backend (see FakeBackend.kt): accounts and profiles — auth.php,
// profile.php, profile_picture.php, feedback.php and version.php.
package com.weltara.racketleagues.stubs

import com.weltara.racketleagues.api.dto.ChangePasswordRequest
import com.weltara.racketleagues.api.dto.ForgotPasswordRequest
import com.weltara.racketleagues.api.dto.IconItem
import com.weltara.racketleagues.api.dto.IconsResponse
import com.weltara.racketleagues.api.dto.LoginRequest
import com.weltara.racketleagues.api.dto.LoginResponse
import com.weltara.racketleagues.api.dto.MessageResponse
import com.weltara.racketleagues.api.dto.OwnedClubRef
import com.weltara.racketleagues.api.dto.PendingPhoto
import com.weltara.racketleagues.api.dto.PendingPhotosResponse
import com.weltara.racketleagues.api.dto.PictureType
import com.weltara.racketleagues.api.dto.ProfilePictureModerationRequest
import com.weltara.racketleagues.api.dto.ProfilePictureResponse
import com.weltara.racketleagues.api.dto.ProfileResponse
import com.weltara.racketleagues.api.dto.RefreshRequest
import com.weltara.racketleagues.api.dto.RefreshResponse
import com.weltara.racketleagues.api.dto.RegisterRequest
import com.weltara.racketleagues.api.dto.RegisterResponse
import com.weltara.racketleagues.api.dto.ResendVerificationRequest
import com.weltara.racketleagues.api.dto.ResetPasswordRequest
import com.weltara.racketleagues.api.dto.SelfDeleteBlockedResponse
import com.weltara.racketleagues.api.dto.SelfDeleteRequest
import com.weltara.racketleagues.api.dto.SetIconRequest
import com.weltara.racketleagues.api.dto.SetSkillLevelRequest
import com.weltara.racketleagues.api.dto.SetSkillLevelResponse
import com.weltara.racketleagues.api.dto.SubmitFeedbackRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsRequest
import com.weltara.racketleagues.api.dto.UpdateProfileDetailsResponse
import com.weltara.racketleagues.api.dto.UploadPhotoResponse
import com.weltara.racketleagues.api.dto.VersionResponse
import java.util.Base64

private val ICONS = listOf(
    "tennis_ball", "tennis_racket", "padel_racket", "squash_racket", "court", "trophy_gold", "trophy_silver",
    "star_player", "flame", "lightning", "crown", "shield", "ace", "net_master",
)

// A 1x1 PNG, the picture behind every built-in profile icon.
private val ICON_PNG = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=",
)

internal fun FakeBackend.alias(playerId: String?): String = players[playerId]?.alias ?: "Deleted player"

private fun checkEmail(email: String) { if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) fail(400, "Enter a valid email address") }
private fun checkPassword(password: String) { if (password.length < 8) fail(400, "Password must be at least 8 characters") }

internal fun FakeBackend.accountRoutes() {
    fun byEmail(email: String) = players.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
    fun sendVerification(p: Player) = sendMail(p.email, "Verify your email", "verify", p.id) {
        "$baseUrl/api/auth.php?action=verify_email&token=$it"
    }
    fun signOutEverywhere(playerId: String) {
        accessTokens.values.removeAll { it.first == playerId }
        refreshTokens.values.removeAll { it == playerId }
    }

    post("auth.php", "register") {
        val r = body<RegisterRequest>()
        checkEmail(r.email.trim())
        checkPassword(r.password)
        if (r.displayAlias.isBlank() || r.firstName.isBlank() || r.lastName.isBlank()) fail(400, "Name and display name are required")
        if (byEmail(r.email) != null) fail(409, "An account with this email already exists")
        val p = Player(id("p"), r.email.trim(), r.password, r.displayAlias.trim(), r.firstName.trim(), r.lastName.trim())
        players[p.id] = p
        sendVerification(p)
        RegisterResponse("Account created. Check your email to verify it.")
    }
    get("auth.php", "verify_email") {
        val (_, playerId) = mailTokens[q("token")]?.takeIf { it.first == "verify" } ?: fail(400, "This verification link is invalid")
        mailTokens.remove(q("token"))
        players[playerId]?.verified = true
        MessageResponse("Email verified. You can sign in now.")
    }
    post("auth.php", "resend_verification") {
        byEmail(body<ResendVerificationRequest>().email)?.takeIf { !it.verified }?.let { sendVerification(it) }
        MessageResponse("If that account needs verifying, a new link is on its way.")
    }
    post("auth.php", "login") {
        val r = body<LoginRequest>()
        val p = byEmail(r.email)?.takeIf { it.password == r.password } ?: fail(401, "Invalid email or password")
        if (!p.verified) fail(403, "Please verify your email before signing in", requiresVerification = true)
        val (access, refresh) = issueTokens(p.id)
        LoginResponse(p.id, p.alias, summaries(p.id), access, refresh)
    }
    post("auth.php", "refresh") {
        val token = body<RefreshRequest>().refreshToken
        // Not 401: the client's refresh call must not itself trigger a refresh.
        val playerId = refreshTokens[token] ?: fail(403, "Invalid refresh token")
        RefreshResponse(issueAccess(playerId), token)
    }
    post("auth.php", "logout") {
        signOutEverywhere(me.id)
        MessageResponse("Signed out")
    }
    post("auth.php", "forgot_password") {
        byEmail(body<ForgotPasswordRequest>().email)?.let { p ->
            sendMail(p.email, "Reset your password", "reset", p.id) { "$baseUrl/reset-password?token=$it" }
        }
        MessageResponse("If an account exists for that email, a reset link is on its way.")
    }
    post("auth.php", "reset_password") {
        val r = body<ResetPasswordRequest>()
        val (_, playerId) = mailTokens[r.token]?.takeIf { it.first == "reset" } ?: fail(400, "This reset link is invalid or has expired")
        checkPassword(r.newPassword)
        mailTokens.remove(r.token)
        players.getValue(playerId).password = r.newPassword
        signOutEverywhere(playerId)
        MessageResponse("Password updated. You can sign in now.")
    }
    post("auth.php", "change_password") {
        val r = body<ChangePasswordRequest>()
        if (r.currentPassword != me.password) fail(403, "Current password is incorrect")
        checkPassword(r.newPassword)
        me.password = r.newPassword
        MessageResponse("Password updated")
    }
    post("auth.php", "self_delete") {
        if (body<SelfDeleteRequest>().password != me.password) fail(403, "Incorrect password")
        val owned = members.filter { it.playerId == me.id && it.role == "SUPER_ADMIN" }
        if (owned.isNotEmpty()) {
            throw ApiFailure(409, SelfDeleteBlockedResponse("OWNS_CLUBS", "Transfer or close the clubs you own before deleting your account",
                owned.map { OwnedClubRef(it.clubId, clubs.getValue(it.clubId).name) }))
        }
        members.filter { it.playerId == me.id }.forEach { leave(it) }
        signOutEverywhere(me.id)
        players.remove(me.id)
        MessageResponse("Your account has been deleted")
    }

    get("profile.php", "get") { ProfileResponse(me.id, me.alias, me.firstName, me.lastName, me.email, me.phone, me.skillLevel) }
    post("profile.php", "update_details") {
        val r = body<UpdateProfileDetailsRequest>()
        if (r.firstName.isBlank() || r.lastName.isBlank()) fail(400, "First and last name are required")
        if (r.displayAlias.trim().length < 2) fail(400, "Display name must be at least 2 characters")
        if (r.displayAlias.trim() != me.alias && summaries(me.id).none { it.isApproved && it.allowAliasEdit }) fail(403, "Your clubs don't allow display name changes")
        checkEmail(r.email.trim())
        val emailChanged = !r.email.trim().equals(me.email, ignoreCase = true)
        if (emailChanged && byEmail(r.email) != null) fail(409, "An account with this email already exists")
        me.alias = r.displayAlias.trim(); me.firstName = r.firstName.trim(); me.lastName = r.lastName.trim()
        me.email = r.email.trim(); me.phone = r.phone?.takeIf { it.isNotBlank() }
        if (emailChanged) sendVerification(me)
        UpdateProfileDetailsResponse(if (emailChanged) "Details saved. Check your new email to verify it." else "Details saved", me.alias)
    }
    post("profile.php", "set_skill_level") {
        val level = body<SetSkillLevelRequest>().skillLevel
        if (level !in listOf("BEGINNER", "INTERMEDIATE", "ADVANCED", "EXPERT")) fail(400, "Unknown skill level")
        me.skillLevel = level
        SetSkillLevelResponse(level, "Skill level saved")
    }

    fun iconUrl(name: String) = "$baseUrl/uploads/icons/$name.png".also { uploads.getOrPut("uploads/icons/$name.png") { "image/png" to ICON_PNG } }
    get("profile_picture.php", "icons") { IconsResponse(ICONS.map { IconItem(it, iconUrl(it)) }) }
    get("profile_picture.php", "get") {
        val p = query["player_id"]?.let { players[it] ?: fail(404, "Player not found") } ?: me
        val photo = p.photoUrl?.takeIf { p.photoApproved || p == me }
        when {
            photo != null -> ProfilePictureResponse(PictureType.PHOTO, photoUrl = photo, isApproved = p.photoApproved)
            p.iconName != null -> ProfilePictureResponse(PictureType.ICON, p.iconName, iconUrl(p.iconName!!), isApproved = true)
            else -> ProfilePictureResponse(PictureType.NONE)
        }
    }
    post("profile_picture.php", "set_icon") {
        val name = body<SetIconRequest>().iconName
        if (name !in ICONS) fail(400, "Unknown icon")
        me.iconName = name
        me.photoUrl = null
        MessageResponse("Profile icon saved")
    }
    post("profile_picture.php", "upload") {
        val (bytes, mime) = filePart()
        me.photoUrl = store("photos", bytes, mime)
        me.photoUploadedAt = now()
        me.photoApproved = false
        UploadPhotoResponse("Photo uploaded; a club admin will review it", me.photoUrl!!.substringAfterLast('/'))
    }
    get("profile_picture.php", "pending") {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        PendingPhotosResponse(members.filter { it.clubId == clubId }.mapNotNull { players[it.playerId] }
            .filter { it.photoUrl != null && !it.photoApproved }
            .map { PendingPhoto(it.id, it.photoUrl!!.substringAfterLast('/'), it.photoUploadedAt!!, it.alias, it.photoUrl!!) })
    }
    fun moderate(action: String, approve: Boolean) = post("profile_picture.php", action) {
        val clubId = q("club_id")
        requireAdmin(clubId, me)
        val playerId = body<ProfilePictureModerationRequest>().playerId
        val p = players[memberOf(clubId, playerId)?.playerId]?.takeIf { it.photoUrl != null && !it.photoApproved }
            ?: fail(404, "No photo waiting for review")
        if (approve) p.photoApproved = true else p.photoUrl = null
        MessageResponse(if (approve) "Photo approved" else "Photo rejected")
    }
    moderate("approve", true)
    moderate("reject", false)

    post("feedback.php", "submit") {
        val r = body<SubmitFeedbackRequest>()
        me // signed-in players only
        if (r.category !in listOf("feature", "bug", "other")) fail(400, "Unknown feedback category")
        if (r.subject.isBlank() || r.body.isBlank()) fail(400, "Subject and message are required")
        feedback += r
        MessageResponse("Thanks for your feedback!")
    }
    get("version.php", "latest") { VersionResponse(versionManifest) }
}
