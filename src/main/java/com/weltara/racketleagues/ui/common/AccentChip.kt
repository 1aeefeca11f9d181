package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A pill-shaped text chip: tonal background, a thin border and accent-colored text,
 * never a solid fill. [tonalStrength] scales the alpha of both the background and
 * the border. When [enabled] is false the chip is not clickable and its text is
 * drawn at half alpha.
 */
@Composable
fun AccentChip(
    text: String,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tonalStrength: Float = 1f,
) {
    // With the default tonalStrength of 1 the background alpha is 0.12 and the border alpha is
    // 0.25. At 0.5 they drop to 0.06 and 0.125.
    val tonalBg = accent.copy(alpha = 0.12f * tonalStrength)
    val floatingBorder = accent.copy(alpha = 0.25f * tonalStrength)
    // The disabled color sets alpha to 0.5 outright rather than scaling the accent's own alpha.
    val textColor = if (enabled) accent else accent.copy(alpha = 0.5f)

    // Clip comes before background so the fill takes the pill shape. It also keeps the later click
    // ripple inside the pill.
    var m = modifier
        .clip(RoundedCornerShape(50))
        .background(tonalBg)
        .border(1.dp, floatingBorder, RoundedCornerShape(50))
    // When disabled, no clickable is attached, so there is no ripple and no click semantics.
    if (enabled) m = m.clickable(onClick = onClick)

    // Padding sits inside clickable, so the padded area is part of the touch target.
    Box(
        modifier = m.padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Same treatment as [AccentChip], but shows a single [glyph] rotated by 90°.
 * A non-null [contentDescription] is exposed to accessibility services.
 */
@Composable
fun AccentIconChip(
    glyph: String,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    enabled: Boolean = true,
    tonalStrength: Float = 1f,
) {
    val tonalBg = accent.copy(alpha = 0.12f * tonalStrength)
    val floatingBorder = accent.copy(alpha = 0.25f * tonalStrength)
    val textColor = if (enabled) accent else accent.copy(alpha = 0.5f)

    var m = modifier
        .clip(RoundedCornerShape(50))
        .background(tonalBg)
        .border(1.dp, floatingBorder, RoundedCornerShape(50))
    if (enabled) m = m.clickable(onClick = onClick)
    // Without a description, accessibility falls back to the glyph's own text.
    if (contentDescription != null) m = m.semantics { this.contentDescription = contentDescription }

    Box(
        modifier = m.padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Rotation only changes drawing, so the chip is measured around the unrotated glyph.
        Text(glyph, modifier = Modifier.rotate(90f), maxLines = 1, softWrap = false, style = MaterialTheme.typography.labelLarge.copy(color = textColor, fontWeight = FontWeight.SemiBold))
    }
}
