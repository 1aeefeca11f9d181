package com.weltara.racketleagues.ui.common

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.weltara.racketleagues.resources.Res
import com.weltara.racketleagues.resources.orbitron_black
import com.weltara.racketleagues.resources.orbitron_bold
import com.weltara.racketleagues.resources.orbitron_extrabold
import com.weltara.racketleagues.resources.orbitron_medium
import com.weltara.racketleagues.resources.orbitron_regular
import com.weltara.racketleagues.resources.orbitron_semibold
import org.jetbrains.compose.resources.Font

/**
 * App-wide M3 typography: display, headline and title styles in Orbitron (one family, six
 * weights); body and label styles keep the default family.
 */
@Composable
fun appTypography(): Typography {
    val orbitron = FontFamily(
        Font(Res.font.orbitron_regular, FontWeight.Normal),
        Font(Res.font.orbitron_medium, FontWeight.Medium),
        Font(Res.font.orbitron_semibold, FontWeight.SemiBold),
        Font(Res.font.orbitron_bold, FontWeight.Bold),
        Font(Res.font.orbitron_extrabold, FontWeight.ExtraBold),
        Font(Res.font.orbitron_black, FontWeight.Black),
    )
    val base = Typography()
    return base.copy(
        displayLarge = base.displayLarge.copy(fontFamily = orbitron),
        displayMedium = base.displayMedium.copy(fontFamily = orbitron),
        displaySmall = base.displaySmall.copy(fontFamily = orbitron),
        headlineLarge = base.headlineLarge.copy(fontFamily = orbitron),
        headlineMedium = base.headlineMedium.copy(fontFamily = orbitron),
        headlineSmall = base.headlineSmall.copy(fontFamily = orbitron),
        titleLarge = base.titleLarge.copy(fontFamily = orbitron),
        titleMedium = base.titleMedium.copy(fontFamily = orbitron),
        titleSmall = base.titleSmall.copy(fontFamily = orbitron),
    )
}
