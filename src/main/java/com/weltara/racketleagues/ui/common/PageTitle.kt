/*
 * Draws a page heading as one Text whose style starts from the theme's headlineLarge and overrides
 * weight, letter spacing and shadow. The shadow colour is derived from accent, so a different
 * accent recolours the text and its glow together.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Large page title: [ExtraBold][FontWeight.ExtraBold], tight-tracked, with a
 * soft tinted shadow.
 *
 * Defaults to the theme primary colour.
 */
@Composable
fun PageTitle(
    text: String,
    modifier: Modifier = Modifier,
    accent: Color = MaterialTheme.colorScheme.primary,
) {
    // The shadow is accent with alpha replaced by 0.35, moved 2 px down and blurred 10 px; an
    // accent already at alpha 0.5 still gets 0.35, because copy sets alpha rather than scaling it.
    Text(
        text = text,
        modifier = modifier,
        color = accent,
        style = MaterialTheme.typography.headlineLarge.copy(
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.5).sp,
            shadow = Shadow(
                color = accent.copy(alpha = 0.35f),
                offset = Offset(0f, 2f),
                blurRadius = 10f,
            ),
        ),
    )
}
