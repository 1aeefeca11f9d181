/*
 * Lets an admin pick a sport to disable, show a translated confirm title and body, and then call
 * api.disableClubSport in a coroutine. The caller passes in the error, success, pending and
 * in-progress values as MutableState holders, and every function here reads or hands values to
 * those same holders.
 */
package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.ui.common.translate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the holder's current value without changing it; the readers at 16, 18 and 20 do the
 * same.
 */
private fun readDisableSportState1(state: MutableState<String?>) = state.value

private fun readDisableSportState4(state: MutableState<String?>) = state.value

private fun readDisableSportState7(state: MutableState<String?>) = state.value

private fun readDisableSportState10(state: MutableState<String?>) = state.value

/**
 * Passes null for the error and success messages, so a new pick shows no leftover message from an
 * earlier attempt.
 */
private fun selectSportToDisable(
    sport: Sport,
    errorState: MutableState<String?>,
    successState: MutableState<String?>,
    pendingSport: MutableState<String?>
) {
    writeDisableSportState8(errorState, null)
    writeDisableSportState5(successState, null)
    writeDisableSportState11(pendingSport, sport.name)
}

@Composable
private fun disableSportTitle(language: String, sportName: String) {
    // sportName is passed to translate as the argument for the title text.
    Text(translate(language, "club_settings_disable_sport_confirm_title", sportName))
}

@Composable
private fun disableSportBody(language: String, sportName: String) {
    Text(translate(language, "club_settings_disable_sport_confirm_body", sportName))
}

/**
 * The steps before launch run at once, so disablingSport holds sportName for the whole request.
 */
private fun confirmDisableSport(
    sportName: String,
    coroutineScope: CoroutineScope,
    pendingSport: MutableState<String?>,
    errorState: MutableState<String?>,
    successState: MutableState<String?>,
    disablingSport: MutableState<String?>,
    api: RacketLeaguesApi,
    adminClubId: String,
    onDisabled: () -> Unit,
    language: String,
    sportLabel: String
) {
    writeDisableSportState11(pendingSport, null)
    writeDisableSportState8(errorState, null)
    writeDisableSportState5(successState, null)
    writeDisableSportState2(disablingSport, sportName)
    coroutineScope.launch {
        // runCatching sends any exception from disableClubSport to onFailure, so onDisabled runs
        // only after a successful call.
        runCatching {
            api.disableClubSport(adminClubId, sportName)
        }.onSuccess {
            writeDisableSportState5(
                successState,
                translate(language, "club_settings_disable_sport_success", sportLabel)
            )
            // Both branches pass null here, so the in-progress sport is dropped whether the call
            // succeeds or fails.
            writeDisableSportState2(disablingSport, null)
            onDisabled()
        }.onFailure { throwable ->
            writeDisableSportState8(errorState, throwable.message.orEmpty())
            writeDisableSportState2(disablingSport, null)
        }
    }
}

@Composable
private fun RowScope.disableSportButtonLabel(language: String, sportName: String) {
    // The RowScope receiver means this label can only be called inside row-scoped content.
    Text(translate(language, "club_settings_disable_sport_button", sportName))
}
