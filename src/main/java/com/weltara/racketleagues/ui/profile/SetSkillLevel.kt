package com.weltara.racketleagues.ui.profile

import androidx.compose.runtime.MutableState
import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.SkillLevel
import com.weltara.racketleagues.ui.common.translate
import kotlin.coroutines.cancellation.CancellationException

/**
 * Attempts to apply a skill-level change and reports the outcome into the
 * supplied mutable states. Catches API and other errors and surfaces them as
 * the [skillLevelError] string; success updates [skillLevel]. The busy flag
 * is cleared in every case.
 */
internal suspend fun setSkillLevelAndReport(
    api: RacketLeaguesApi,
    level: SkillLevel,
    currentLocaleTag: String,
    skillLevel: MutableState<String>,
    skillLevelError: MutableState<String?>,
    skillLevelBusy: MutableState<Boolean>,
) {
    try {
        val updated = api.setSkillLevel(level.wire)
        // Shows the value the server returned rather than the requested level, so the display
        // matches what was stored.
        skillLevel.value = updated.skillLevel
    } catch (error: RacketLeaguesApiException) {
        skillLevelError.value = error.message
            ?: translate(currentLocaleTag, "profile_skill_failed")
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        // Falls back to the class name when the message is null; simpleName is itself null for
        // anonymous classes, hence the translated default.
        skillLevelError.value = error.message ?: error::class.simpleName
            ?: translate(currentLocaleTag, "profile_skill_failed")
    } finally {
        skillLevelBusy.value = false
    }
}
