package com.weltara.racketleagues.ui.common

import androidx.compose.ui.graphics.Color

private val BrandOrange = Color(0xFFE87A1E) // fallback default

/**
 * Parses a "#rrggbb" hex string into a Compose Color; null/blank/malformed input
 * falls back to brand orange.
 */
fun parseHexColor(hex: String?): Color {
    if (hex.isNullOrBlank()) return BrandOrange
    val cleaned = hex.trim().removePrefix("#")
    // Only six hex digits are accepted. Three-digit and eight-digit alpha forms fall back.
    if (cleaned.length != 6) return BrandOrange
    return try {
        val r = cleaned.substring(0, 2).toInt(16)
        val g = cleaned.substring(2, 4).toInt(16)
        val b = cleaned.substring(4, 6).toInt(16)
        // For example, "E8" gives 232, and 232/255 is about 0.91.
        Color(r / 255f, g / 255f, b / 255f)
    } catch (e: NumberFormatException) {
        BrandOrange
    }
}
