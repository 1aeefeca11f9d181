/*
 * Shows the achievement catalogue for one player and a banner for a single new unlock.
 * AchievementsScreen splits ACHIEVEMENT_CATALOGUE by whether each key is in the given set, and
 * both the screen and the banner draw each entry through AchievementBadge, passing whether it is
 * unlocked. The set of unlocked keys and the back and dismiss callbacks come from the caller;
 * nothing here loads or stores state.
 */
package com.weltara.racketleagues.ui.achievements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.tr

/** Every achievement in catalogue order: the progress line, then the unlocked badges, then the locked ones. */
@Composable
fun AchievementsScreen(unlockedKeys: Set<String>, accent: Color, onBack: () -> Unit) {
    // partition keeps catalogue order inside both lists, and only catalogue keys are tested, so a
    // key in unlockedKeys with no catalogue entry is neither shown nor counted.
    val (unlocked, locked) = ACHIEVEMENT_CATALOGUE.partition { it.key in unlockedKeys }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AccentChip(tr("achievements_back"), accent, onBack)
        PageTitle(tr("achievements_title"), accent = accent)
        // Counts unlocked catalogue entries against the whole catalogue, so 3 unlocked out of 12
        // entries gives the arguments 3 and 12.
        Text(
            tr("achievements_progress", unlocked.size, ACHIEVEMENT_CATALOGUE.size),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Pairs each heading key with its list so both sections share one layout, with the
        // unlocked section drawn first.
        for ((titleKey, defs) in listOf("achievements_section_unlocked" to unlocked, "achievements_section_locked" to locked)) {
            // An empty section is skipped whole, divider included, so a player with nothing
            // unlocked sees only the locked heading.
            if (defs.isNotEmpty()) {
                HorizontalDivider()
                Text(tr(titleKey), style = MaterialTheme.typography.titleMedium)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The membership test repeats the split: it is true for every badge in the
                    // first section and false for every badge in the second.
                    defs.forEach { AchievementBadge(it, unlocked = it.key in unlockedKeys, accent = accent) }
                }
            }
        }
    }
}

/** The banner for one newly unlocked achievement; [onDismiss] is where the caller marks it seen. */
@Composable
fun AchievementUnlockBanner(def: AchievementDef, accent: Color, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(accent.copy(alpha = 0.12f))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The caption is dropped because the title and description are written beside the badge.
        AchievementBadge(def, unlocked = true, accent = accent, showCaption = false)
        // weight(1f) gives the text column the width left over, keeping the dismiss chip at the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(
                tr("achievements_unlock_banner_eyebrow"),
                color = accent,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(tr(def.titleKey), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Text(tr(def.descriptionKey), style = MaterialTheme.typography.bodySmall)
        }
        AccentChip(tr("achievements_unlock_banner_dismiss"), accent, onDismiss)
    }
}
