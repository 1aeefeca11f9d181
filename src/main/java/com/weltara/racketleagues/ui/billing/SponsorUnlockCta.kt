/*
 * Renders a card offering a one-time, club-scoped product unlock and runs the purchase flow behind
 * its button. On first composition it connects the billing service and loads the product's price.
 * A tap launches the store purchase, sends the returned token to the server for verification
 * against the club, and only after that succeeds marks the purchase finished and calls onUnlocked.
 * Price, busy and error live in local Compose state that the purchase coroutine writes and the
 * button and error text read.
 */
package com.weltara.racketleagues.ui.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.billing.PurchaseResult
import com.weltara.racketleagues.billing.currentBillingPlatform
import com.weltara.racketleagues.ui.common.tr

import kotlinx.coroutines.launch

/**
 * Club-scoped Sponsor Display unlock CTA. After a purchase has been
 * verified and finished, calls [onUnlocked] so the host screen can
 * refresh its club state.
 */
@Composable
fun SponsorUnlockCta(
    api: RacketLeaguesApi,
    clubId: String,
    accent: Color,
    onUnlocked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The billing service comes from a composition local, so a host above this composable must
    // provide LocalBillingService.
    val billing = LocalBillingService.current
    val scope = rememberCoroutineScope()
    var priceLabel by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, this runs once when the composable enters the composition, not on each
    // recomposition, and connect completes before products are requested.
    LaunchedEffect(Unit) {
        billing.connect()
        val products = billing.loadProducts(listOf("club_sponsor_display_unlock"))
        // Takes the first non-subscription product; if none is returned, priceLabel stays null and
        // the button falls back to the default price string.
        priceLabel = products.firstOrNull { !it.isSubscription }?.formattedPrice
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = accent.copy(alpha = 0.08f)),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                tr("sponsor_unlock_title"),
                color = accent,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                tr("sponsor_unlock_body"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Both messages are resolved here so the click coroutine can use them as plain
            // strings.
            val verifyFailedMsg = tr("paywall_verify_failed")
            val purchaseFailedMsg = tr("paywall_purchase_failed")
            Button(
                onClick = {
                    busy = true
                    error = null
                    scope.launch {
                        val result = billing.launchPurchase("club_sponsor_display_unlock")
                        when (result) {
                            is PurchaseResult.Success -> {
                                // Verification must succeed before finishPurchase and onUnlocked
                                // run; if verifyPurchase throws, both are skipped and the purchase
                                // is left unfinished.
                                try {
                                    api.verifyPurchase(
                                        clubId = clubId,
                                        platform = currentBillingPlatform(),
                                        purchaseToken = result.purchase.purchaseToken,
                                        productId = result.purchase.productId,
                                    )
                                    billing.finishPurchase(
                                        productId = result.purchase.productId,
                                        purchaseToken = result.purchase.purchaseToken,
                                    )
                                    onUnlocked()
                                } catch (e: RacketLeaguesApiException) {
                                    // The server's own message is preferred, with the localized
                                    // verify failure text used only when it has none.
                                    error = e.message ?: verifyFailedMsg
                                } catch (t: Throwable) {
                                    // Any other error shows its message, else its class name, else
                                    // the generic text; an exception with no message whose class
                                    // is IOException would show "IOException".
                                    error = t.message ?: t::class.simpleName ?: verifyFailedMsg
                                }
                            }
                            // A user cancel shows no error and simply re-enables the button below.
                            PurchaseResult.Cancelled -> Unit
                            is PurchaseResult.Failed -> {
                                error = result.message ?: purchaseFailedMsg
                            }
                        }
                        // This runs after every result branch, so the button is re-enabled whether
                        // the purchase unlocked, was cancelled or failed.
                        busy = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
            ) {
                // The spinner appears only while busy, next to the busy label.
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 8.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                }
                val price = priceLabel ?: tr("sponsor_unlock_price_fallback")
                // The price is passed as an argument into the button text, so the fallback string
                // shows until loadProducts has produced a label.
                val label = if (busy) tr("sponsor_unlock_busy") else tr("sponsor_unlock_button", price)
                Text(label)
            }
            // The error stays visible until the next tap clears it at the start of onClick.
            error?.let { msg ->
                Text(
                    msg,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
