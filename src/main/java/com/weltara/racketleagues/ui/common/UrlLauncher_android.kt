/*
 * Opens links in an external viewer through a stored application context; setAppContext must run
 * first, otherwise openUrlInBrowser silently does nothing.
 */
package com.weltara.racketleagues.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri

private var appContext: Context? = null

fun openUrlInBrowser(url: String) {
    val ctx = appContext ?: return
    runCatching {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        ctx.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
    // Failures to launch are ignored.
}

fun setAppContext(context: Context) {
    appContext = context.applicationContext
}
