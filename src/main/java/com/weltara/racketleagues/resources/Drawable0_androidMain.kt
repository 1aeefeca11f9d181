/*
 * Registers the one Android-only drawable by name and defines it as a lazily built
 * DrawableResource, so a single instance is created on first read and shared afterwards.
 */
@file:OptIn(InternalResourceApi::class)

package com.weltara.racketleagues.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD = "composeResources/com.weltara.racketleagues.resources/"

@InternalResourceApi
internal fun _collectAndroidMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
}

/**
 * The key and id use an underscore, while the file on disk is compose-multiplatform.xml with a
 * hyphen.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy { 
      DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
)
    }
