package com.weltara.racketleagues.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * The prefix in readBytes and getUri must stay identical to MD in the collector files.
 */
@OptIn(InternalResourceApi::class)
internal object Res {
  /**
   * Reads the content of the resource file at the specified path and returns it as a byte array.
   *
   * Example: `Res.readBytes("files/data.json")` reads from `composeResources/<package>.resources/files/data.json`
   *
   * This is a suspending function and must be called from a coroutine or another suspending function.
   *
   * @param path The relative path to the resource file within the `composeResources/<package>.resources/` directory.
   * @return The content of the file as a [ByteArray].
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/com.weltara.racketleagues.resources/$path")

  /**
   * Gets a platform-specific URI string that can be used to access the resource at the given
   * path.
   *
   * Example: `Res.getUri("files/image.png")` might return `composeResources/<package>.resources/files/image.png`
   *
   * @param path The relative path to the resource file within the `composeResources/<package>.resources/` directory.
   * @return A platform-specific URI to the file.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/com.weltara.racketleagues.resources/$path")

  /**
   * These empty objects only serve as receivers for extension properties such as
   * Res.drawable.sport_tennis. Array and plurals get none, matching their always-empty maps.
   */
  public object drawable 

  public object font 

  public object string 

  public object array 

  public object plurals 
}
