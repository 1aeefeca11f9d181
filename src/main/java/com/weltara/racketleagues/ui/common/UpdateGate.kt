package com.weltara.racketleagues.ui.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.DialogProperties
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.dto.AndroidVersionManifest

/**
 * Update gate. Fetches the latest version info from the backend and shows:
 *   - a blocking, non-dismissible AlertDialog if the installed build is below the
 *     minimum supported version,
 *   - a dismissible "Update available" prompt if there's a newer build but the
 *     installed one is still supported,
 *   - nothing when the app version code is Int.MAX_VALUE, and nothing when the
 *     request fails or returns no Android manifest.
 */
@Composable
fun UpdateGate(api: RacketLeaguesApi) {
    // Checked before any state or request, so such builds never contact the backend.
    if (currentAppVersionCode() == Int.MAX_VALUE) return

    var manifest by remember { mutableStateOf<AndroidVersionManifest?>(null) }
    // rememberSaveable keeps the dismissal across configuration changes.
    var dismissed by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, the request runs once per entry into composition; manifest is not saveable,
    // so a configuration change fetches again.
    LaunchedEffect(Unit) {
        runCatching { api.getLatestVersion() }
            .onSuccess { resp -> resp.android?.let { manifest = it } }
        // Failures are ignored; the gate stays hidden.
    }

    // Nothing shows until a manifest arrives.
    val m = manifest ?: return
    val installed = currentAppVersionCode()

    // Example: min 42, latest 45. Installed 45 or above shows nothing; 42 to 44 gets the
    // dismissible prompt; below 42 gets the blocking dialog.
    if (installed >= m.latestVersionCode) return
    val mandatory = installed < m.minSupportedVersionCode
    // A mandatory update ignores an earlier dismissal, so it still blocks.
    if (!mandatory && dismissed) return

    AlertDialog(
        onDismissRequest = { if (!mandatory) dismissed = true },
        title = {
            Text(
                if (mandatory) tr("update_gate_title_required")
                else tr("update_gate_title_available")
            )
        },
        text = {
            Text(
                if (mandatory) tr("update_gate_body_required", m.latestVersionName)
                else tr("update_gate_body_available", m.latestVersionName)
            )
        },
        confirmButton = {
            TextButton(onClick = { openUrlInBrowser(m.downloadUrl) }) {
                UpdateGateOpenButtonLabel()
            }
        },
        dismissButton = {
            if (!mandatory) {
                TextButton(onClick = { dismissed = true }) { UpdateGateDismissButtonLabel() }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = !mandatory,
            dismissOnClickOutside = !mandatory,
        ),
    )
}

@Composable
private fun UpdateGateOpenButtonLabel() {
    Text(tr("update_gate_download"))
}

@Composable
private fun UpdateGateDismissButtonLabel() {
    Text(tr("update_gate_later"))
}
