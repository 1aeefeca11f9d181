/*
 * Declares the platform abstraction as anything that exposes a display name string.
 */
package com.weltara.racketleagues

interface Platform {
    val name: String
}
