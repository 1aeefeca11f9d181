package com.weltara.racketleagues.ui.common

import android.content.Context
import android.os.Build

private var appVersionContext: Context? = null

/**
 * Reads this installation's `versionCode` from the package manager, using the
 * [Context] captured by [setAppVersionContext].
 *
 * Returns [Int.MAX_VALUE] if [setAppVersionContext] was never called or if the
 * package lookup throws.
 */
internal fun currentAppVersionCode(): Int {
    val context = appVersionContext ?: return Int.MAX_VALUE
    return runCatching {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // getLongVersionCode() only exists on API 28+
        if (Build.VERSION.SDK_INT >= 28) {
            // toInt keeps only the lower 32 bits of the long version code.
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }
    }.getOrDefault(Int.MAX_VALUE)
}

internal fun setAppVersionContext(context: Context) {
    // Only the application context is kept, so this top-level variable never holds on to an
    // Activity.
    appVersionContext = context.applicationContext
}
