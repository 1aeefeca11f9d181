/*
 * Writes PDF bytes into a shared folder under the app cache and asks the system to open them in a
 * PDF viewer through a FileProvider content URI. setPdfOpenerContext must run first; until then
 * openPdfBytes does nothing.
 */
package com.weltara.racketleagues.ui.common

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

// Context is registered once through setPdfOpenerContext so this file
// can remain free of Android-UI-module imports like LocalContext.
private var pdfOpenerContext: Context? = null

fun openPdfBytes(bytes: ByteArray, filename: String) {
    val ctx = pdfOpenerContext ?: return
    // Any failure, such as a write error or no activity able to view PDFs, is swallowed, and the
    // caller gets no signal.
    runCatching {
        val cacheDir = File(ctx.cacheDir, "shared").apply { mkdirs() }
        // A blank name falls back to a default, and an existing file of the same name is
        // overwritten.
        val file = File(cacheDir, filename.ifBlank { "welcome-pack.pdf" })
        file.outputStream().use { it.write(bytes) }

        // getUriForFile throws if no provider with this authority covers the file.
        val uri = FileProvider.getUriForFile(
            ctx,
            "${ctx.packageName}.fileprovider",
            file,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Needed because startActivity is called on the application context, not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }
}

fun setPdfOpenerContext(context: Context) {
    // Only the application context is kept, so no activity is held by this top-level field.
    pdfOpenerContext = context.applicationContext
}
