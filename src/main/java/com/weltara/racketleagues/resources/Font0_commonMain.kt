/*
 * Collects six weights of the Orbitron font into a name-keyed map and defines each weight as a
 * lazily built FontResource. Each has the id "font:" plus its key and one TTF item under MD. The
 * font map in ActualResourceCollectors is filled by this collector alone.
 */
@file:OptIn(InternalResourceApi::class)

package com.weltara.racketleagues.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/com.weltara.racketleagues.resources/"

/**
 * A later put replaces an earlier one with an equal key, but all six keys are distinct, so the map
 * ends with six entries in this order.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("orbitron_black", Res.font.orbitron_black)
  map.put("orbitron_bold", Res.font.orbitron_bold)
  map.put("orbitron_extrabold", Res.font.orbitron_extrabold)
  map.put("orbitron_medium", Res.font.orbitron_medium)
  map.put("orbitron_regular", Res.font.orbitron_regular)
  map.put("orbitron_semibold", Res.font.orbitron_semibold)
}

/**
 * MD plus font/orbitron_black.ttf gives
 * composeResources/com.weltara.racketleagues.resources/font/orbitron_black.ttf. This initializer
 * runs once, on the first read from here or from the collector.
 */
internal val Res.font.orbitron_black: FontResource by lazy { 
      FontResource(
  "font:orbitron_black",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_black.ttf", -1, -1),
    )
)
    }

internal val Res.font.orbitron_bold: FontResource by lazy { 
      FontResource(
  "font:orbitron_bold",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_bold.ttf", -1, -1),
    )
)
    }

internal val Res.font.orbitron_extrabold: FontResource by lazy { 
      FontResource(
  "font:orbitron_extrabold",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_extrabold.ttf", -1, -1),
    )
)
    }

internal val Res.font.orbitron_medium: FontResource by lazy { 
      FontResource(
  "font:orbitron_medium",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_medium.ttf", -1, -1),
    )
)
    }

internal val Res.font.orbitron_regular: FontResource by lazy { 
      FontResource(
  "font:orbitron_regular",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_regular.ttf", -1, -1),
    )
)
    }

internal val Res.font.orbitron_semibold: FontResource by lazy { 
      FontResource(
  "font:orbitron_semibold",
    setOf(
      ResourceItem(setOf(), "${MD}font/orbitron_semibold.ttf", -1, -1),
    )
)
    }
