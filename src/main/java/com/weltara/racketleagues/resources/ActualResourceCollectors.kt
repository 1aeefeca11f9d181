/*
 * Builds, on first use, one name-keyed map per resource kind by running collector functions into a
 * fresh LinkedHashMap, and exposes each map through a read-only extension property on Res.
 * Drawables combine the Android and common collectors, strings and fonts use one collector each,
 * and string arrays and plurals stay empty.
 */
package com.weltara.racketleagues.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesLazy = lazy {
    // Android entries are put before common ones, so they come first in iteration order; a key put
    // twice would keep its first position but take the later value.
    val result = LinkedHashMap<String, DrawableResource>()
    _collectAndroidMainDrawable0Resources(result)
    _collectCommonMainDrawable0Resources(result)
    result
}

@OptIn(InternalResourceApi::class)
private val allStringResourcesLazy = lazy {
    val result = LinkedHashMap<String, StringResource>()
    _collectCommonMainString0Resources(result)
    result
}

/**
 * No collector fills this map, so it is always empty; the plurals map below is empty in the same
 * way.
 */
private val allStringArrayResourcesLazy = lazy {
    LinkedHashMap<String, StringArrayResource>()
}

private val allPluralStringResourcesLazy = lazy {
    LinkedHashMap<String, PluralStringResource>()
}

@OptIn(InternalResourceApi::class)
private val allFontResourcesLazy = lazy {
    val result = LinkedHashMap<String, FontResource>()
    _collectCommonMainFont0Resources(result)
    result
}

internal val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesLazy.value

internal val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesLazy.value

internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesLazy.value

internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesLazy.value

internal val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesLazy.value
