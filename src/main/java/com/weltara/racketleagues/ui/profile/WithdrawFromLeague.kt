package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.api.dto.League
import com.weltara.racketleagues.api.dto.WithdrawRequest
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Submits a league withdrawal for [target] and reports the outcome into the
 * supplied mutable states. On success the [reloadTick] is bumped and
 * [onLeagueWithdrawn] is invoked; on failure the [withdrawError] string is
 * populated from the API / Throwable. The busy marker is cleared in every
 * case.
 */
internal suspend fun withdrawFromLeagueAndReport(
    api: RacketLeaguesApi,
    club: ClubSummary,
    target: League,
    onLeagueWithdrawn: () -> Unit,
    currentLocaleTag: String,
    withdrawMessage: MutableState<String?>,
    reloadTick: MutableState<Int>,
    withdrawError: MutableState<String?>,
    withdrawBusy: MutableState<Boolean>,
) {
    try {
        val response = api.withdraw(club.clubId, WithdrawRequest(target.leagueId))
        withdrawMessage.value = response.message
        // Bumping the counter gives observers of reloadTick a new value to react to; it happens
        // only after the withdrawal succeeded.
        reloadTick.value += 1
        // An exception thrown by the callback itself lands in the Throwable branch and is shown as
        // a withdrawal error.
        onLeagueWithdrawn()
    } catch (error: RacketLeaguesApiException) {
        withdrawError.value = error.message
            ?: translate(currentLocaleTag, "profile_withdraw_failed")
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        withdrawError.value = error.message ?: error::class.simpleName
            ?: translate(currentLocaleTag, "profile_withdraw_failed")
    } finally {
        // Cleared on every path so the control is never left busy.
        withdrawBusy.value = false
    }
}
