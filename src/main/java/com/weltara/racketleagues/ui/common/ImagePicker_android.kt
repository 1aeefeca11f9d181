package com.weltara.racketleagues.ui.common

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * Returns a function that opens the system photo picker. The chosen photo is shown for a check;
 * "Use photo" passes its bytes and MIME type to [onPicked], "Cancel" drops it.
 */
@Composable
fun rememberImagePickerLauncher(onPicked: (PickedImage) -> Unit): () -> Unit {
    val context = LocalContext.current
    var pending by remember { mutableStateOf<PickedImage?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        // A cancelled pick gives no uri; an unreadable one is dropped.
        if (uri != null) {
            val resolver = context.contentResolver
            val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            if (bytes != null) pending = PickedImage(bytes, resolver.getType(uri) ?: "image/jpeg")
        }
    }

    pending?.let { image ->
        val bitmap = remember(image) {
            BitmapFactory.decodeByteArray(image.bytes, 0, image.bytes.size)?.asImageBitmap()
        }
        AlertDialog(
            onDismissRequest = { pending = null },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(tr("profile_photo_preview_hint"), style = MaterialTheme.typography.bodySmall)
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap,
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    pending = null
                    onPicked(image)
                }) { Text(tr("profile_crop_use_photo")) }
            },
            dismissButton = { TextButton(onClick = { pending = null }) { Text(tr("common_cancel")) } },
        )
    }

    return remember(launcher) {
        { launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
    }
}
