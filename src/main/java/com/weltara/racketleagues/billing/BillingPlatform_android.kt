/*
 * Reports this build's billing platform, which is always the GOOGLE identifier.
 */
package com.weltara.racketleagues.billing

fun currentBillingPlatform(): String = BillingPlatformId.GOOGLE
