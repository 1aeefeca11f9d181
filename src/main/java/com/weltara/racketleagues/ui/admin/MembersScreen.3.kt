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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.api.dto.ClubMemberDto
import com.weltara.racketleagues.ui.common.AccentChip
import com.weltara.racketleagues.ui.common.LocalAppLocaleState
import com.weltara.racketleagues.ui.common.RacketRatingRow
import com.weltara.racketleagues.ui.common.prettySport
import com.weltara.racketleagues.ui.common.tr

// Card for a single club member: name, role, rating, administered sports and action chips.
@Composable
private fun MemberRow(
    dto: ClubMemberDto,
    isSelf: Boolean,
    accent: Color,
    canClearStats: Boolean,
    onEdit: () -> Unit,
    onArchive: () -> Unit,
    onRemove: () -> Unit,
    onClearStats: () -> Unit,
) {
    // Uppercasing makes the owner and admin checks case-insensitive. The label lookup below still
    // receives the raw role.
    val role = dto.role.uppercase()
    val isOwner = role == "SUPER_ADMIN"
    // This gate hides the archive, clear-stats and remove chips and disables the role chip, so
    // nobody can act on the owner or on their own membership.
    val canAct = !isOwner && !isSelf
    // current app language, used to format sport names
    val lang by LocalAppLocaleState.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(dto.displayAlias, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        // Null and blank name parts are dropped before joining, so firstName "Ana" with lastName "
        // " gives "Ana", and two nulls give an empty string, which hides the line.
        val realName = listOfNotNull(dto.firstName, dto.lastName).filter { it.isNotBlank() }.joinToString(" ")
        if (realName.isNotEmpty()) {
            Text(realName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Text(tr(roleLabelKey(dto.role)), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
        // When ratingStars is null, no rating row is drawn at all.
        dto.ratingStars?.let { RacketRatingRow(it, accent, Modifier.padding(top = 2.dp)) }
        // The sports list appears only for plain ADMIN. SUPER_ADMIN, though also an administrator,
        // never shows it.
        if (role == "ADMIN" && dto.adminSports.isNotEmpty()) {
            // pretty-print the stored codes; the formatter is recreated when the language toggles
            val format = remember(lang) { { code: String -> prettySport(code, lang) } }
            val names = dto.adminSports.joinToString(" · ", transform = format)
            Text(tr("members_admin_of", names), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
        ) {
            // role chip; disabled for the owner and for oneself
            AccentChip(if (isOwner) tr("members_chip_owner") else if (isSelf) tr("members_chip_you") else tr("members_chip_change_role"), accent, onEdit, enabled = canAct)
            if (canAct) AccentChip(tr("members_chip_archive"), accent, onArchive)
            // Both conditions must hold, since the caller's permission alone does not cover the
            // owner or oneself.
            if (canAct && canClearStats) AccentChip(tr("members_chip_clear_stats"), MaterialTheme.colorScheme.error, onClearStats)
            if (canAct) AccentChip(tr("members_chip_remove"), MaterialTheme.colorScheme.error, onRemove)
        }
    }
}
