/*
 * Two suspend helpers run a club settings request and report through MutableState holders they
 * share with the caller. saveSquashScoring saves a squash scoring choice and restores the previous
 * value on failure. enableSportTask enables a sport, sending the selected scoring only for squash
 * and null for any other sport. Both write localized text to infoText or errorText. Both clear
 * their busy flag in finally, so the flag resets on failure too.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.model.SquashScoring
import com.weltara.racketleagues.ui.common.trLocale

private suspend fun saveSquashScoring(
    api: RacketLeaguesApi,
    clubId: String,
    scoring: SquashScoring,
    current: SquashScoring,
    locale: String,
    scoringState: MutableState<SquashScoring>,
    errorText: MutableState<String?>,
    infoText: MutableState<String?>,
    saving: MutableState<Boolean>,
) {
    try {
        api.updateSquashScoring(clubId, scoring)
        infoText.value = trLocale(locale, "club_settings_squash_saved")
    } catch (e: Exception) {
        scoringState.value = current  // roll back optimistic selection
        errorText.value = trLocale(locale, "common_failed", e.message ?: "")
    } finally {
        saving.value = false
    }
}

private suspend fun enableSportTask(
    api: RacketLeaguesApi,
    clubId: String,
    sport: Sport,
    onSportEnabled: () -> Unit,
    locale: String,
    label: String,
    selectedScoring: MutableState<SquashScoring>,
    infoText: MutableState<String?>,
    enablingSport: MutableState<String?>,
    errorText: MutableState<String?>,
) {
    try {
        val scoring = if (sport == Sport.SQUASH) selectedScoring.value else null
        api.enableSport(clubId, sport, scoring)
        infoText.value = trLocale(locale, "club_settings_enable_sport_done", label)
        // Runs only after a successful request, after the done message is set.
        onSportEnabled()
    } catch (e: Exception) {
        errorText.value = trLocale(locale, "common_failed", e.message ?: "")
    } finally {
        enablingSport.value = null
    }
}
