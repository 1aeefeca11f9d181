package com.weltara.racketleagues.ui.common

/** The result of a photo pick: raw bytes plus their MIME type (e.g. `image/jpeg`). */
class PickedImage(
    val bytes: ByteArray,
    val mimeType: String,
)
