/*
 * Registers five sport drawables by name into a map supplied by the caller, and defines each one
 * as a lazily built DrawableResource. Each id is "drawable:" plus its key, and its single
 * ResourceItem points at a PNG under MD.
 */
@file:OptIn(InternalResourceApi::class)

package com.weltara.racketleagues.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * MD is private to this file, so each resource file declares its own copy; it must match the
 * prefix Res uses in readBytes and getUri.
 */
private const val MD = "composeResources/com.weltara.racketleagues.resources/"

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading each Res.drawable property here runs its lazy initializer, so calling the collector
  // builds all five resources; each key equals its property name.
  map.put("sport_badminton", Res.drawable.sport_badminton)
  map.put("sport_padel", Res.drawable.sport_padel)
  map.put("sport_squash", Res.drawable.sport_squash)
  map.put("sport_table_tennis", Res.drawable.sport_table_tennis)
  map.put("sport_tennis", Res.drawable.sport_tennis)
}

/**
 * For example, the path resolves to
 * composeResources/com.weltara.racketleagues.resources/drawable/sport_badminton.png.
 */
internal val Res.drawable.sport_badminton: DrawableResource by lazy { 
      DrawableResource(
  "drawable:sport_badminton",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sport_badminton.png", -1, -1),
    )
)
    }

internal val Res.drawable.sport_padel: DrawableResource by lazy { 
      DrawableResource(
  "drawable:sport_padel",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sport_padel.png", -1, -1),
    )
)
    }

internal val Res.drawable.sport_squash: DrawableResource by lazy { 
      DrawableResource(
  "drawable:sport_squash",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sport_squash.png", -1, -1),
    )
)
    }

internal val Res.drawable.sport_table_tennis: DrawableResource by lazy { 
      DrawableResource(
  "drawable:sport_table_tennis",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sport_table_tennis.png", -1, -1),
    )
)
    }

internal val Res.drawable.sport_tennis: DrawableResource by lazy { 
      DrawableResource(
  "drawable:sport_tennis",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sport_tennis.png", -1, -1),
    )
)
    }
