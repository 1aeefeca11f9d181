package com.weltara.racketleagues.ui.onboarding

import androidx.compose.ui.graphics.Color

/** A hex string paired with its Compose [Color]. */
private data class Swatch(val hex: String, val color: Color)
