/*
 * Draws one achievement as a round disc holding its emoji, with its translated title optionally
 * underneath. The definition supplies the emoji and the title key, and the caption text comes from
 * tr with that key. The caller supplies the accent colour. Every fill, border, opacity and caption
 * colour choice switches on the unlocked flag alone.
 */
package com.weltara.racketleagues.ui.achievements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltara.racketleagues.ui.common.tr

/**
 * The achievement "badge": a round disc carrying the achievement emoji with
 * its (localized) title underneath when [showCaption] is set. The disc fills
 * with the accent and stays full opacity when [unlocked]; a locked badge is
 * drawn faded and outlined only.
 */
@Composable
fun AchievementBadge(
    def: AchievementDef,
    unlocked: Boolean,
    accent: Color,
    modifier: Modifier = Modifier,
    discSize: Dp = 56.dp,
    emojiSize: Int = 28,
    showCaption: Boolean = true,
    captionMaxWidth: Dp = 72.dp
) {
    // The column is set to exactly captionMaxWidth rather than capped by it. With the defaults,
    // the 56dp disc sits centred with 8dp spare on each side, and a long caption wraps within 72dp
    // instead of widening the badge.
    Column(
        modifier = modifier.width(captionMaxWidth),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Modifier order matters here. Clip comes before background, so the fill is round. Alpha
        // comes after background and border, so its 0.35 fade applies only to the emoji inside;
        // the locked disc is dimmed by its own transparent fill and 0.2 border.
        Box(
            modifier = Modifier
                .size(discSize)
                .clip(CircleShape)
                .background(if (unlocked) accent.copy(alpha = 0.18f) else Color.Transparent)
                .border(1.dp, accent.copy(alpha = if (unlocked) 0.45f else 0.2f), CircleShape)
                .alpha(if (unlocked) 1f else 0.35f),
            contentAlignment = Alignment.Center
        ) {
            // The emojiSize Int is turned into sp, so it follows the user's font scale while the
            // disc size in dp does not.
            Text(
                text = def.emoji,
                fontSize = emojiSize.sp,
                textAlign = TextAlign.Center
            )
        }
        // With showCaption false the column holds only the disc but still takes the full
        // captionMaxWidth.
        if (showCaption) {
            // A locked caption is dimmed through the text colour's alpha (0.45 against 0.9 for
            // unlocked).
            Text(
                tr(def.titleKey),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (unlocked) 0.9f else 0.45f),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
