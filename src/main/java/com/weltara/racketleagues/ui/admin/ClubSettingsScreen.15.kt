package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.common.localAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.launch

// Dialog that loads the club's members, lets the user pick one and type a confirmation word,
// and shows any loading or transfer errors.
@Composable
private fun TransferOwnershipDialog(
    api: RacketLeaguesApi,
    clubId: String,
    clubName: String,
    actorPlayerId: String,
    accent: Color,
    onDismiss: () -> Unit,
    onTransferred: () -> Unit,
) {
    var loading by remember { mutableStateOf(true) }

    var loadError by remember { mutableStateOf<String?>(null) }

    var members by remember { mutableStateOf<List<ClubMemberDto>>(emptyList()) }

    var selectedPlayerId by remember { mutableStateOf<String?>(null) }

    var confirmText by remember { mutableStateOf("") }

    var submitting by remember { mutableStateOf(false) }

    var transferError by remember { mutableStateOf<String?>(null) }

    val scope = rememberCoroutineScope()

    // Read here so the catch blocks, which run in coroutines, can pass it to translate.
    val localeTag = localAppLocaleState.current.value

    // Load eligible recipients on first composition.

    LaunchedEffect(clubId) {

        // The effect restarts when clubId changes, so the loading flag and previous error are
        // reset before each fetch.
        loading = true

        loadError = null

        try {

            val res = api.clubMembers(clubId)

            // Candidates exclude the acting player, unapproved or archived members, and super
            // admins in any letter case.
            members =

                res.members.filter { dto ->

                    dto.playerId != actorPlayerId &&

                        dto.isApproved &&

                        dto.archivedAt == null &&

                        // Super admins are never offered as a target.

                        dto.role.uppercase() != "SUPER_ADMIN"

                }

        } catch (e: RacketLeaguesApiException) {

            // Falls back to the translated message only when the exception carries none.
            loadError = e.message ?: translate(localeTag, "club_settings_transfer_err_load")

        } catch (t: Throwable) {

            // For other failures the order is the message, then the exception's class name, then
            // the translated text.
            loadError = t.message ?: t::class.simpleName ?: translate(localeTag, "club_settings_transfer_err_load")

        } finally {

            loading = false

        }

    }

    // The confirmation word is trimmed and compared ignoring case, so " transfer " counts as
    // typed.
    val typedConfirm = confirmText.trim().equals("TRANSFER", ignoreCase = true)

    // Submitting needs a finished load, a picked member and the typed word, and no request already
    // running; while one runs the button stays disabled.
    val canSubmit = !submitting && !loading && selectedPlayerId != null && typedConfirm

    val title = tr("club_settings_transfer_dialog_title")

    // Outside taps and back are ignored while a transfer request is running, so the dialog stays
    // open until it ends.
    AlertDialog(
        onDismissRequest = { if (!submitting) onDismiss() },

        confirmButton = {

            Button(

                onClick = {

                    selectedPlayerId?.let { target ->

                        scope.launch {

                            // Set before the call so the button, rows and field all disable at
                            // once and a second tap cannot start another transfer.
                            submitting = true

                            transferError = null

                            try {

                                api.transferClubOwnership(clubId, target)

                                // Reached only when the transfer call returned without throwing;
                                // any failure leaves the dialog open with transferError set.
                                onTransferred()

                            } catch (e: RacketLeaguesApiException) {

                                transferError = e.message ?: translate(localeTag, "club_settings_transfer_err_submit")

                            } catch (t: Throwable) {

                                transferError = t.message ?: translate(localeTag, "club_settings_transfer_err_submit")

                            } finally {

                                // Runs on success too, after onTransferred, so the dialog's
                                // controls are re-enabled whichever way the call ends.
                                submitting = false

                            }

                        }

                    }

                },

                enabled = canSubmit,

                colors = ButtonDefaults.buttonColors(containerColor = accent),

            ) {

                Text(tr("club_settings_transfer_confirm"))

            }

        },

        dismissButton = {

            TextButton(onClick = onDismiss, enabled = !submitting) {

                Text(tr("club_settings_transfer_cancel"))

            }

        },

        title = { Text(title) },

        text = {

            Column(

                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),

                verticalArrangement = Arrangement.spacedBy(8.dp),

            ) {

                Text(

                    tr("club_settings_transfer_dialog_body", clubName),

                    style = MaterialTheme.typography.bodySmall,

                    color = MaterialTheme.colorScheme.onSurfaceVariant,

                )

                // Branch order matters: while loading or after a load error the member list is
                // hidden, and "no eligible" shows only after a clean load.
                when {

                    loading -> {

                        Text(
                            tr("club_settings_transfer_loading"),
                            style = MaterialTheme.typography.bodyMedium,
                        )

                    }

                    loadError != null -> {

                        ErrorLine(loadError!!)

                    }

                    members.isEmpty() -> {

                        Text(
                            tr("club_settings_transfer_no_eligible"),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )

                    }

                    else -> {

                        // Both the row and its radio button set the same selection, so tapping
                        // anywhere on the row picks that member.
                        members.forEach { c ->

                            Row(

                                modifier = Modifier

                                    .fillMaxWidth()

                                    .clickable(enabled = !submitting) { selectedPlayerId = c.playerId }

                                    .padding(vertical = 4.dp),

                                verticalAlignment = Alignment.CenterVertically,

                            ) {

                                RadioButton(
                                    selectedPlayerId == c.playerId,
                                    { selectedPlayerId = c.playerId },
                                    enabled = !submitting,
                                )

                                Column(Modifier.padding(start = 4.dp)) {

                                    Text(

                                        c.displayAlias,

                                        fontWeight = FontWeight.Medium,

                                        style = MaterialTheme.typography.bodyMedium,

                                    )

                                    Text(
                                        c.role,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )

                                }

                            }

                        }

                    }

                }

                // The confirmation field appears only after a member is picked, and typed text is
                // kept when the pick changes.
                if (selectedPlayerId != null) {

                    // Editing the word clears the last transfer error.
                    OutlinedTextField(
                        value = confirmText,

                        onValueChange = {
                            confirmText = it; transferError = null
                        },

                        modifier = Modifier.fillMaxWidth(),

                        enabled = !submitting,

                        label = { Text(tr("club_settings_transfer_confirm_label")) },

                        singleLine = true,

                    )

                }

                transferError?.let { ErrorLine(it) }

            }

        },

    )

}
