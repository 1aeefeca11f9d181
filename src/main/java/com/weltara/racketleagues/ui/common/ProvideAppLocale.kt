/*
 * A composition local carries a mutable language-tag state, and rememberAppLocaleState creates
 * that state to be provided, so readers can observe and change the tag.
 */
package com.weltara.racketleagues.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Holds the selected language tag so screens can react to a language change.
 */
val LocalAppLocaleState: ProvidableCompositionLocal<MutableState<String?>> = compositionLocalOf {
    // Reading the local with no provider above it throws during composition.
    error("LocalAppLocaleState not provided — wrap your App in CompositionLocalProvider.")
}

@Composable
fun rememberAppLocaleState(initial: String?): MutableState<String?> = remember {
    // initial is read only on first composition; later values are ignored because remember has no
    // keys.
    mutableStateOf(initial)
}
