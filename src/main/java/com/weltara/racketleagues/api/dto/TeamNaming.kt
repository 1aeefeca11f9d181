package com.weltara.racketleagues.api.dto

/** Wire-level string values for team naming. */
object TeamNaming {
    /**
     * These exact strings go on the wire; renaming one changes the format.
     */
    const val CUSTOM = "CUSTOM"
    const val AUTO = "AUTO"
}
