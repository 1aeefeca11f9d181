/*
 * Sponsor settings for a club, as top-level handlers that each send one RacketLeaguesApi request
 * for the club at club.url, with the admin token as the last argument. They share three states:
 * the busy flag, the error text and the notice text. Each request gives back a Result. On success
 * the notice gets a fixed message and the returned ClubSummary goes to onSaved. On failure the
 * error gets the exception message, or a fixed fallback when that message is null, and busy is
 * cleared after either outcome.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.ui.common.PickedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State accessors and actions of the sponsor section. Every action clears the
 * error and notice messages, marks the section busy and runs its request in
 * [CoroutineScope.launch].
 */

private fun readTitle(state: MutableState<String>): String = state.value

private fun readUrl(state: MutableState<String>): String = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the busy flag; setEnabled below does the same for the removal confirmation flag.
 */
private fun setFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun readName(state: MutableState<String>): String = state.value

private fun readNote(state: MutableState<String>): String = state.value

private fun readEnabled(state: MutableState<Boolean>): Boolean = state.value

private fun setEnabled(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

// A dismissed picker delivers no image and changes nothing.
private fun onLogoPicked(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    err: MutableState<String?>,
    note: MutableState<String?>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
    image: PickedImage?,
) {
    image ?: return
    // This handler raises busy before clearing the messages, which is the reverse of the sponsor
    // handlers; within one frame no caller can observe the difference.
    setFlag(busy, true)
    setText(err, null)
    setLink(note, null)
    // The upload sends the picked image's raw bytes, content type and filename unchanged.
    scope.launch {
        api.uploadSponsorLogo(club.url, image.bytes, image.contentType, image.filename, adminToken)
            .onSuccess {
                setLink(note, "Logo updated."); onSaved(it)
            }
            .onFailure { setText(err, it.message ?: "Could not upload the logo.") }
        // This runs inside the coroutine after the Result is handled, so busy stays true for the
        // whole upload, not just until launch returns.
        setFlag(busy, false)
    }
}

private fun onBannerPicked(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    err: MutableState<String?>,
    note: MutableState<String?>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
    image: PickedImage?,
) {
    // Same flow as the logo upload, against the banner endpoint and with banner messages.
    image ?: return
    setFlag(busy, true)
    setText(err, null)
    setLink(note, null)
    scope.launch {
        api.uploadSponsorBanner(club.url, image.bytes, image.contentType, image.filename, adminToken)
            .onSuccess {
                setLink(note, "Banner updated."); onSaved(it)
            }
            .onFailure { setText(err, it.message ?: "Could not upload the banner.") }
        setFlag(busy, false)
    }
}

private fun onSponsorAction2(
    scope: CoroutineScope,
    err: MutableState<String?>,
    note: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    name: String,
    linkUrl: String,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
) {
    setText(err, null)
    setLink(note, null)
    setFlag(busy, true)
    scope.launch {
        // The state of the new sponsor is not kept locally; the updated ClubSummary passed to
        // onSaved carries it.
        api.addClubSponsor(
            club.url,
            name.trim().ifBlank { null },
            linkUrl.trim().ifBlank { null },
            adminToken,
        ).onSuccess {
            setLink(note, "Sponsor added to the rotation.")
            onSaved(it)
        }.onFailure { setText(err, it.message ?: "Could not add the sponsor.") }
        setFlag(busy, false)
    }
}

private fun onSponsorAction4(
    scope: CoroutineScope,
    err: MutableState<String?>,
    note: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
    sponsorId: String,
) {
    setText(err, null)
    setLink(note, null)
    setFlag(busy, true)
    scope.launch {
        // This removes only the logo of the sponsor with sponsorId; the sponsor itself stays in
        // the rotation.
        api.removeSponsorLogo(
            club.url,
            sponsorId,
            adminToken,
        ).onSuccess {
            setLink(note, "Logo removed.")
            onSaved(it)
        }.onFailure { setText(err, it.message ?: "Could not remove the logo.") }
        setFlag(busy, false)
    }
}

private fun onSponsorAction6(
    scope: CoroutineScope,
    err: MutableState<String?>,
    note: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
    sponsorId: String,
) {
    setText(err, null)
    setLink(note, null)
    setFlag(busy, true)
    scope.launch {
        // The banner counterpart of the logo removal above, also keyed by sponsorId.
        api.removeSponsorBanner(
            club.url,
            sponsorId,
            adminToken,
        ).onSuccess {
            setLink(note, "Banner removed.")
            onSaved(it)
        }.onFailure { setText(err, it.message ?: "Could not remove the banner.") }
        setFlag(busy, false)
    }
}

// Confirmed removal: closes the confirmation first, then removes the sponsor
// and resets the sponsor form fields on success.
private fun onSponsorAction23(
    scope: CoroutineScope,
    confirmRemove: MutableState<Boolean>,
    err: MutableState<String?>,
    note: MutableState<String?>,
    busy: MutableState<Boolean>,
    api: RacketLeaguesApi,
    club: ClubSummary,
    onSaved: (ClubSummary) -> Unit,
    adminToken: String,
    sponsorId: String,
    name: MutableState<String>,
    linkUrl: MutableState<String>,
) {
    // The confirmation is closed before the request starts, so it stays dismissed even if the
    // removal later fails.
    setEnabled(confirmRemove, false)
    setText(err, null)
    setLink(note, null)
    setFlag(busy, true)
    scope.launch {
        api.removeClubSponsor(club.url, sponsorId, adminToken)
            .onSuccess {
                // The name and link fields are cleared only on success, so a failed removal leaves
                // what the admin typed in place.
                name.value = ""
                linkUrl.value = ""
                setLink(note, "Sponsor removed.")
                // onSaved receives the ClubSummary returned by the server after the removal.
                onSaved(it)
            }.onFailure { setText(err, it.message ?: "Could not remove the sponsor.") }
        setFlag(busy, false)
    }
}
