/*
 * Returns a new AndroidPlatform on each call, with nothing cached.
 */
package com.weltara.racketleagues

fun getPlatform(): Platform = AndroidPlatform()
