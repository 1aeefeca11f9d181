/*
 * Shows the club paywall and runs the subscription purchase. A super admin gets a subhead chosen
 * from the subscription's state, a price taken from the store product once it loads, and a
 * subscribe button. Anyone else sees only a request to get the club renewed. The purchase path is
 * billing.launchPurchase, then api.verifyPurchase with the store's token and product id, then
 * billing.finishPurchase, then onSubscribed. Busy disables the subscribe and sign-out buttons
 * while that path runs. A verification failure stops before finishPurchase and leaves an error
 * under the fine print.
 */
package com.weltara.racketleagues.ui.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltara.racketleagues.api.RacketLeaguesApi
import com.weltara.racketleagues.api.RacketLeaguesApiException
import com.weltara.racketleagues.api.dto.ClubSubscriptionResponse
import com.weltara.racketleagues.api.dto.ClubSummary
import com.weltara.racketleagues.billing.BillingProducts
import com.weltara.racketleagues.billing.Product
import com.weltara.racketleagues.billing.PurchaseResult
import com.weltara.racketleagues.billing.currentBillingPlatform
import com.weltara.racketleagues.ui.common.PageTitle
import com.weltara.racketleagues.ui.common.parseHexColor
import com.weltara.racketleagues.ui.common.tr

import kotlinx.coroutines.launch

/**
 * Shown instead of the club dashboard while the club's subscription is not active. The super
 * admin can subscribe; everyone else is asked to get the club renewed. [onSubscribed] runs once a
 * purchase has been verified by the server and finished.
 */
@Composable
fun ClubPaywallScreen(
    api: RacketLeaguesApi,
    club: ClubSummary,
    subscription: ClubSubscriptionResponse,
    onSubscribed: () -> Unit,
    onSignOut: () -> Unit,
) {
    val billing = LocalBillingService.current
    val scope = rememberCoroutineScope()
    // The club's accent colour, used for the title and the price line.
    val accent = parseHexColor(club.accentColour)
    // Null until the store answers. It stays null for users who are not super admins, and when the
    // store returns no subscription product.
    var product by remember { mutableStateOf<Product?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Only the super admin can buy, so only they need the store's price.
    LaunchedEffect(subscription.isSuperAdmin) {
        // The effect is keyed on isSuperAdmin, so it loads again only if that flag changes. When
        // the flag is false it does nothing and product keeps its current value.
        if (subscription.isSuperAdmin) {
            // Of the products returned, only the first one flagged as a subscription is used; none
            // leaves product null.
            product = billing.loadProducts(listOf(BillingProducts.CLUB_SUBSCRIPTION_MONTHLY))
                .firstOrNull { it.isSubscription }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageTitle(tr("paywall_title"), accent = accent)
        if (!subscription.isSuperAdmin) {
            Text(tr("paywall_member_body"), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        } else {
            // hasSubscription is checked first, so a club that never subscribed gets its own
            // subhead whatever status holds. Otherwise status is matched after lowercasing, so
            // "ON_HOLD" selects the on-hold subhead, and a null or unlisted status selects the
            // generic one.
            val subhead = when {
                !subscription.hasSubscription -> "paywall_subhead_never_subscribed"
                else -> when (subscription.status?.lowercase()) {
                    "expired" -> "paywall_subhead_expired"
                    "on_hold" -> "paywall_subhead_on_hold"
                    "paused" -> "paywall_subhead_paused"
                    else -> "paywall_subhead_generic"
                }
            }
            Text(tr(subhead), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            // With no product from the store, the fallback price is shown per month.
            val p = product
            val price = when {
                p == null -> tr("paywall_price_per_month", tr("paywall_price_fallback"))
                // When the product reports trial days, the trial wording is used, taking the day
                // count and then the formatted price; otherwise the plain per-month wording is
                // used.
                p.trialDays != null -> tr("paywall_price_with_trial", p.trialDays, p.formattedPrice)
                else -> tr("paywall_price_per_month", p.formattedPrice)
            }
            Text(price, color = accent, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
            Text(tr("paywall_benefits"), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            // Resolved during composition for use inside the click coroutine.
            val verifyFailedMsg = tr("paywall_verify_failed")
            val purchaseFailedMsg = tr("paywall_purchase_failed")
            // Busy and error are reset before launching. Busy is set false again after the when,
            // whichever branch ran.
            Button(
                onClick = {
                    busy = true
                    error = null
                    scope.launch {
                        // The purchase result picks the branch. Success goes on to server
                        // verification, Cancelled leaves no message, and Failed shows the store's
                        // message or the purchase-failed text.
                        when (val result = billing.launchPurchase(BillingProducts.CLUB_SUBSCRIPTION_MONTHLY)) {
                            is PurchaseResult.Success -> try {
                                // The purchase is finished only after the server accepted it.
                                api.verifyPurchase(
                                    clubId = club.clubId,
                                    platform = currentBillingPlatform(),
                                    purchaseToken = result.purchase.purchaseToken,
                                    productId = result.purchase.productId,
                                )
                                // Only reached after verifyPurchase returned. If verification
                                // throws, neither this call nor onSubscribed runs.
                                billing.finishPurchase(
                                    productId = result.purchase.productId,
                                    purchaseToken = result.purchase.purchaseToken,
                                )
                                onSubscribed()
                            } catch (e: RacketLeaguesApiException) {
                                error = e.message ?: verifyFailedMsg
                            } catch (t: Throwable) {
                                // Other failures fall back from the message, to the exception's
                                // class name, to the verify-failed text.
                                error = t.message ?: t::class.simpleName ?: verifyFailedMsg
                            }
                            PurchaseResult.Cancelled -> Unit
                            is PurchaseResult.Failed -> error = result.message ?: purchaseFailedMsg
                        }
                        busy = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
            ) {
                if (busy) {
                    // The spinner uses onPrimary so it shows against the button's filled colour.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 8.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                }
                Text(tr(if (busy) "paywall_subscribe_busy" else "paywall_subscribe_button"))
            }
            Text(
                tr("paywall_fine_print"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
            // Purchase and verification errors appear only in the super admin branch, the only one
            // with a button that can produce them.
            error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
        }
        // The sign-out link sits outside the role branch, so every user sees it; it is disabled
        // while a purchase runs.
        TextButton(onClick = onSignOut, enabled = !busy, content = signOutLabel)
    }
}
