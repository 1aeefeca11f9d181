package com.weltara.racketleagues.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weltara.racketleagues.resources.Res
import com.weltara.racketleagues.resources.sport_tennis
import org.jetbrains.compose.resources.painterResource

/**
 * Renderuje rating jako szereg 5 paletek.
 * Wypełnione paletki mają kolor [accent], puste — tint z alpha = 0.18.
 *
 * @param stars liczba wypełnionych paletek (0..5). Wartości spoza zakresu
 *        są clampowane (0 → 5 pustych, 7 → 5 pełnych).
 * @param accent kolor paletek "wypełnionych". Reszta dostaje niższą
 *        alphę automatycznie.
 * @param iconSize rozmiar pojedynczej ikony.
 * @param spacing przerwa między ikonami.
 * @param showLabel czy po prawej pokazać tekst "3 / 5".
 */
@Composable
fun RacketRatingRow(
    stars: Int,
    accent: Color,
    modifier: Modifier = Modifier,
    iconSize: Dp = 16.dp,
    spacing: Dp = 2.dp,
    showLabel: Boolean = false,
) {
    // Clamping keeps the row at five icons for any input, e.g. 7 gives five full icons and -2
    // gives five empty ones.
    val filled = stars.coerceIn(0, 5)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Always exactly five icons. Icon i is filled when i < filled, so stars = 3 fills the
        // first three and dims the last two.
        repeat(5) { i ->
            val tint = if (i < filled) accent else accent.copy(alpha = 0.18f)
            Image(
                painter = painterResource(Res.drawable.sport_tennis),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                colorFilter = ColorFilter.tint(tint),
            )
        }
        // The label shows the clamped count, so stars = 7 reads "5 / 5", never "7 / 5".
        if (showLabel) {
            Text(
                text = "$filled / 5",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
