/*
 * Holds two string constants naming the fixture generation modes, manual and auto-rotate.
 */
package com.weltara.racketleagues.api.dto

object FixtureGeneration {
    const val MANUAL = "MANUAL"
    const val AUTO_ROTATE = "AUTO_ROTATE"
}
