/*
 * Draws selectable sport tiles, each with an icon above a short code, and lays them out in a row
 * that fits the width. SportTileRow measures its width, picks one tile width for all tiles, and
 * passes it with each sport's selected and enabled state to SportTile. SportTile turns those flags
 * into container, border and text colours, and gets its icon from iconRes. Selection is not held
 * here: a tap calls onSelect, and the caller must pass the new selected value back in.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.model.Sport
import com.weltara.racketleagues.resources.Res
import com.weltara.racketleagues.resources.sport_badminton
import com.weltara.racketleagues.resources.sport_padel
import com.weltara.racketleagues.resources.sport_squash
import com.weltara.racketleagues.resources.sport_table_tennis
import com.weltara.racketleagues.resources.sport_tennis

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * A rounded tile with a sport icon + short code, sized by [width] and [height].
 * [enabled]=false greys it out and disables it.
 */
@Composable
fun SportTile(
    sport: Sport,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    width: Dp = 64.dp,
    height: Dp = 72.dp,
) {
    val shape = RoundedCornerShape(12.dp)
    // A selected tile is filled with the solid accent. An unselected one gets a faint wash of it.
    // The container and border colours depend only on selected, not on enabled.
    val containerColor = if (selected) accent else accent.copy(alpha = 0.12f)
    // Disabled is checked first, so a tile that is both disabled and selected gets the faded
    // accent text rather than white.
    val contentColor = when {
        !enabled -> accent.copy(alpha = 0.4f)
        selected -> Color.White
        else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f)
    }
    val borderColor = if (selected) accent else accent.copy(alpha = 0.25f)

    // Clip comes before background so the fill takes the rounded shape. The border is given the
    // same shape so it follows those corners.
    val base = modifier
        .size(width = width, height = height)
        .clip(shape)
        .background(containerColor)
        .border(1.dp, borderColor, shape)

    // When disabled, omit the click handler but keep the tile rendered greyed out.
    val tileModifier = if (enabled) base.clickable(onClick = onClick) else base

    Column(
        modifier = tileModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is tinted white only when selected, to stand out on the solid accent fill.
        // Otherwise it is drawn in its own colours.
        Image(
            painter = painterResource(iconRes(sport)),
            contentDescription = sport.displayNameLocalised(),
            modifier = Modifier.size(28.dp),
            colorFilter = if (selected) ColorFilter.tint(Color.White) else null,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = sport.shortCode(),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            color = contentColor,
        )
    }
}

/**
 * Row of sport tiles that fits the available width: tiles shrink evenly when
 * there isn't room. [enabled] optionally greys out individual sports.
 */
@Composable
fun SportTileRow(
    sports: List<Sport>,
    selected: Sport?,
    accent: Color,
    onSelect: (Sport) -> Unit,
    modifier: Modifier = Modifier,
    enabled: (Sport) -> Boolean = { true },
) {
    // BoxWithConstraints supplies maxWidth, the width actually offered to this row, which the tile
    // width is worked out from.
    BoxWithConstraints(modifier) {
        val count = sports.size
        val spacing = 8.dp
        // Gaps are only needed between tiles. coerceAtLeast stops an empty list from giving a
        // negative gap.
        val gap = spacing * (count - 1).coerceAtLeast(0)
        val roomy = 64.dp
        val available = maxWidth
        // Keep the roomy width if everything fits; otherwise split the remaining width evenly.
        val tileW = when {
            count <= 0 -> roomy
            // Example at 320dp: four tiles need 4×64+24=280dp, so they stay 64dp. Five need
            // 5×64+32=352dp, so each becomes (320−32)/5=57.6dp. Height stays at the default.
            roomy * count + gap <= available -> roomy
            else -> (available - gap) / count
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tile's click sends its own sport to onSelect. A tile counts as selected when it
            // equals the selected sport.
            sports.forEach { s ->
                SportTile(
                    sport = s,
                    selected = s == selected,
                    accent = accent,
                    onClick = { onSelect(s) },
                    enabled = enabled(s),
                    width = tileW,
                )
            }
        }
    }
}

/**
 * This when is an expression with no else branch, so any new Sport constant must be given an icon
 * here before the code compiles.
 */
private fun iconRes(sport: Sport): DrawableResource = when (sport) {
    Sport.TENNIS -> Res.drawable.sport_tennis
    Sport.PADEL -> Res.drawable.sport_padel
    Sport.SQUASH -> Res.drawable.sport_squash
    Sport.TABLE_TENNIS -> Res.drawable.sport_table_tennis
    Sport.BADMINTON -> Res.drawable.sport_badminton
}
