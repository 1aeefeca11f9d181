package com.weltara.racketleagues.ui.billing

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.weltara.racketleagues.billing.BillingService

/**
 * Provides the app's [BillingService]; reading it without a provider throws.
 */
val LocalBillingService: ProvidableCompositionLocal<BillingService> = compositionLocalOf<BillingService> {
    // error() throws IllegalStateException on the first read, so a missing provider fails during
    // composition.
    error("BillingService not provided — wrap content in CompositionLocalProvider(LocalBillingService provides …)")
}
