/*
 * Product ID strings for the monthly club subscription and the sponsor display unlock.
 */
package com.weltara.racketleagues.billing

object BillingProducts {
    const val CLUB_SUBSCRIPTION_MONTHLY = "club_subscription_monthly"
    const val SPONSOR_DISPLAY_UNLOCK = "club_sponsor_display_unlock"
}
