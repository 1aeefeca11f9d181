package com.weltara.racketleagues.ui.admin

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.tr

// Draws a single archived member's card: the alias, the full name when
// there is one, the archived date or a bare label, and the action chips.

@Composable
private fun ArchivedMemberRow(
    dto: ClubMemberDto,
    accent: Color,
    canClearStats: Boolean,
    onUnarchive: () -> Unit,
    onRemove: () -> Unit,
    onClearStats: () -> Unit,
) {
    val mutedBorder = MaterialTheme.colorScheme.outlineVariant
    val mutedText = MaterialTheme.colorScheme.onSurfaceVariant
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, mutedBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            dto.displayAlias,
            color = mutedText,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Null parts are dropped and blank ones filtered out, so no stray spaces appear: first
        // "Ana" with last null gives "Ana", and first "Ana" with last "  " also gives "Ana".
        val formattedName = listOfNotNull(dto.firstName, dto.lastName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
        // When both name parts are null or blank the result is empty and the line is omitted
        // entirely.
        if (formattedName.isNotEmpty()) {
            Text(
                formattedName,
                color = mutedText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // A null archivedAt falls back to the bare label. Otherwise the raw value goes to tr
        // without any formatting here.
        val archivedLabel = dto.archivedAt?.let {
            tr("members_archived_at", it)
        } ?: tr("members_archived_bare")
        Text(
            archivedLabel,
            color = mutedText,
            style = MaterialTheme.typography.bodySmall,
        )

        // Alignment.End packs the chips to the right edge, and they wrap onto further lines when
        // the card is narrow.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
        ) {
            AccentChip(
                label = tr("members_chip_reinstate"),
                color = accent,
                onClick = onUnarchive,
            )
            // Only this chip is conditional. Reinstate and remove always show.
            if (canClearStats) {
                AccentChip(
                    label = tr("members_chip_clear_stats"),
                    color = MaterialTheme.colorScheme.error,
                    onClick = onClearStats,
                )
            }
            AccentChip(
                label = tr("members_chip_remove"),
                color = MaterialTheme.colorScheme.error,
                onClick = onRemove,
            )
        }
    }
}
