package com.weltara.racketleagues.ui.profile

import androidx.compose.ui.graphics.Color

// ── Icon presets ──────────────────────────────────────────────────────────────

data class ProfileIconPreset(
    val name: String,
    val labelKey: String,
    val emoji: String,
    val colour: Color,
)
