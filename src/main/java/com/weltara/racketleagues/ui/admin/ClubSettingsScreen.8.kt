package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.ApiOutcome
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.localAppLocaleState
import com.weltara.racketleagues.ui.common.tr
import kotlinx.coroutines.launch

/**
 * Club-admin squash scoring picker. One radio per [SquashScoring], followed
 * by an info line and an error line when either is set.
 */
@Composable
private fun SquashScoringSection(api: RacketLeaguesApi, clubId: String, initial: SquashScoring) {
    // Keyed by clubId, so switching clubs restarts from that club's initial value. A new initial
    // for the same club is ignored once this state exists.
    var current by rememberSaveable(clubId) { mutableStateOf(initial) }
    var updating by rememberSaveable { mutableStateOf(false) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    var autoincHint by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Read during composition so the coroutine below can translate the hint with the current
    // locale.
    val locale = localAppLocaleState.current.value

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            tr("club_settings_squash_heading"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            tr("club_settings_squash_hint"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        SquashScoring.entries.forEach { scoring ->
            val selected = current == scoring
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = selected,
                    onClick = {
                        if (!selected && !updating) {
                            scope.launch {
                                updating = true
                                // Clears the previous outcome so at most one of the hint or error
                                // shows after a request.
                                error = null
                                autoincHint = null
                                when (val outcome = api.setClubSquashScoring(clubId, scoring)) {
                                    is ApiOutcome.Success -> {
                                        // Takes the scoring the server returns rather than the
                                        // tapped one.
                                        current = outcome.data.scoring
                                        // The hint appears only when at least one variant was
                                        // reset. For example, a count of 2 produces the hint with
                                        // 2 and a count of 0 shows nothing.
                                        if (outcome.data.autoIncVariantResetCount > 0) {
                                            autoincHint =
                                                tr(locale, "autoinc_cleared_hint", outcome.data.autoIncVariantResetCount)
                                        }
                                    }
                                    is ApiOutcome.Failure -> error = outcome.userMessage
                                }
                                // Runs after both success and failure, re-enabling every radio.
                                updating = false
                            }
                        }
                    },
                    enabled = !updating,
                )
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(
                        when (scoring) {
                            SquashScoring.PAR_11 -> tr("club_settings_squash_par11")
                            SquashScoring.PAR_15 -> tr("club_settings_squash_par15")
                        },
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        tr("club_settings_squash_row_hint", scoring.target),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        autoincHint?.let { InfoLine(it) }
        error?.let { ErrorLine(it) }
    }
}
