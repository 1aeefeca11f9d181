/*
 * Holds the string identifiers for the two billing platforms, GOOGLE and APPLE.
 */
package com.weltara.racketleagues.billing

object BillingPlatformId {
    const val GOOGLE = "GOOGLE"
    const val APPLE = "APPLE"
}
