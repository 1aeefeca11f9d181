/*
 * Supplies the Android Platform implementation, with a name built from the device's SDK level.
 */
package com.weltara.racketleagues

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
