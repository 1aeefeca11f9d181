/*
 * Bridges Play Billing to suspending calls and a StateFlow by turning each client callback into a
 * CompletableDeferred that the calling coroutine awaits. The BillingClient is built lazily on
 * first use, from activityProvider or contextProvider, so one of them must return non-null before
 * any method that touches client runs, or construction throws. launchPurchase parks its deferred
 * in pendingPurchase, and purchasesUpdatedListener takes it, clears it and completes it with the
 * outcome. Both that listener and refreshFromStore feed purchases into refreshActivePurchases,
 * which merges them into the shared _activePurchases list. Store types are converted to Product
 * and Purchase by the toCommon overloads.
 */
package com.weltara.racketleagues.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Wraps the Play Billing client, exposing suspending calls to load products,
 * launch a purchase flow and track active purchases. If Play Billing can't
 * connect, `loadProducts` returns an empty list and the other entry points
 * return without side-effects.
 */
class BillingService {

    // ───── Public surface ───────────────────────────────────────────────

    private val _activePurchases = MutableStateFlow<List<Purchase>>(emptyList())
    /**
     * Only refreshActivePurchases assigns this list, and it always keeps the existing entries, so
     * within one instance the list only grows.
     */
    val activePurchases: StateFlow<List<Purchase>> = _activePurchases.asStateFlow()

    // ───── Internals ────────────────────────────────────────────────────

    private var pendingPurchase: CompletableDeferred<PurchaseResult>? = null

    /**
     * Runs for every purchase update the client reports, not only those started here, so purchases
     * are merged into the flow before checking whether any caller is waiting.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        purchases?.let { refreshActivePurchases(it) }
        // The deferred is taken and cleared first, so later unsolicited updates only refresh the
        // list and never reach a caller that has already been answered.
        val deferred = pendingPurchase
        pendingPurchase = null
        deferred ?: return@PurchasesUpdatedListener

        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // Only the first purchase in the update is reported to the caller.
                val raw = purchases?.firstOrNull()
                if (raw == null) {
                    deferred.complete(PurchaseResult.Failed("No purchase returned"))
                    return@PurchasesUpdatedListener
                }
                // With pending one-time purchases enabled, a deferred payment arrives here as
                // PENDING; the caller gets Failed, and refreshActivePurchases has skipped it too.
                if (raw.purchaseState != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                    deferred.complete(PurchaseResult.Failed("Purchase is pending"))
                    return@PurchasesUpdatedListener
                }
                // The caller is answered before acknowledging, so the returned Purchase still
                // carries acknowledged = false; the acknowledgement runs in the background.
                deferred.complete(PurchaseResult.Success(toCommon(raw)))
                if (!raw.isAcknowledged) acknowledge(raw)
            }
            BillingResponseCode.USER_CANCELED -> deferred.complete(PurchaseResult.Cancelled)
            else -> {
                // With an empty debug message and response code 3, the caller gets Failed("Code
                // 3").
                val msg = result.debugMessage.ifEmpty { "Code ${result.responseCode}" }
                deferred.complete(PurchaseResult.Failed(msg))
            }
        }
    }

    // Lazily built on first access, since it depends on the providers
    // registered by MainActivity.
    private val client: BillingClient by lazy {
        // An Activity is preferred, but only its application context goes into the client.
        val activity = activityProvider()
        // Prefer the Activity's application context, falling back to the
        // registered Context provider when no Activity is available.
        val context = activity?.applicationContext
            ?: contextProvider()
            ?: error("BillingService needs an Activity or Context — set via setBillingActivityProvider / setBillingContextProvider in MainActivity")
        BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(),
            )
            .build()
    }

    // ───── Public lifecycle ─────────────────────────────────────────────

    suspend fun connect(): Boolean {
        // A ready client skips the handshake and answers true at once.
        if (client.isReady) return true
        val done = CompletableDeferred<Boolean>()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only the first callback decides the result, so a disconnect after a successful
                // setup can't turn true into false.
                if (!done.isCompleted) {
                    done.complete(billingResult.responseCode == BillingResponseCode.OK)
                }
            }

            override fun onBillingServiceDisconnected() {
                if (!done.isCompleted) done.complete(false)
            }
        })
        // Suspends until one of the two callbacks above runs.
        return done.await()
    }

    /**
     * Returns an empty list when Play Billing can't connect, and also when no requested id is one
     * of the two recognised ones.
     */
    suspend fun loadProducts(productIds: List<String>): List<Product> {
        if (!ensureConnected()) return emptyList()

        // Ids are routed by exact match, and any other id is dropped. For
        // ["club_subscription_monthly", "x"], only a SUBS query is sent.
        val subIds = productIds.filter { it == "club_subscription_monthly" }
        val inappIds = productIds.filter { it == "club_sponsor_display_unlock" }

        val out = mutableListOf<Product>()
        // Subscriptions are added before one-time products, so the output follows product type
        // rather than input order.
        if (subIds.isNotEmpty()) out.addAll(queryProducts(subIds, BillingClient.ProductType.SUBS))
        if (inappIds.isNotEmpty()) out.addAll(queryProducts(inappIds, BillingClient.ProductType.INAPP))
        return out
    }

    suspend fun launchPurchase(productId: String): PurchaseResult {
        if (!ensureConnected()) return PurchaseResult.Failed("Could not connect to Play Billing")
        val activity = activityProvider() ?: return PurchaseResult.Failed("Activity unavailable")

        // Every id other than the monthly subscription is treated as a one-time INAPP product.
        val type = if (productId == "club_subscription_monthly")
            BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

        val productDetails = fetchProductDetails(productId, type)
            ?: return PurchaseResult.Failed("Product not found in store")

        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        // Subscriptions require an explicit offerToken on the chosen offer —
        // pick the first available.
        if (type == BillingClient.ProductType.SUBS) {
            // The first offer is used, whatever its price or phases.
            val token = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                ?: return PurchaseResult.Failed("Subscription offer not available")
            detailsParams.setOfferToken(token)
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(detailsParams.build()))
            .build()

        // Stored before launching so that a listener callback arriving right after
        // launchBillingFlow finds it.
        val deferred = CompletableDeferred<PurchaseResult>()
        pendingPurchase = deferred

        val launched = client.launchBillingFlow(activity, flowParams)
        if (launched.responseCode != BillingResponseCode.OK) {
            // Cleared so that a later purchase update doesn't complete a deferred nobody is
            // awaiting.
            pendingPurchase = null
            val msg = launched.debugMessage.ifEmpty { "launchBillingFlow code ${launched.responseCode}" }
            return PurchaseResult.Failed(msg)
        }

        // Suspends until purchasesUpdatedListener completes the deferred.
        return deferred.await()
    }

    /**
     * Queries SUBS and then INAPP one after the other; the billing result code of each query is
     * ignored and only the returned list is merged.
     */
    suspend fun refreshFromStore() {
        if (!ensureConnected()) return
        for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            val deferred = CompletableDeferred<List<com.android.billingclient.api.Purchase>>()
            client.queryPurchasesAsync(params) { _, list -> deferred.complete(list) }
            val list = deferred.await()
            refreshActivePurchases(list)
        }
    }

    suspend fun finishPurchase(
        @Suppress("UNUSED_PARAMETER") productId: String,
        @Suppress("UNUSED_PARAMETER") purchaseToken: String,
    ) {
        // No-op: purchases are acknowledged in purchasesUpdatedListener.
    }

    /**
     * Reading client builds it if it hasn't been built yet, so this also needs a provider to
     * return non-null.
     */
    fun dispose() {
        if (client.isReady) client.endConnection()
    }

    // ───── Private helpers ──────────────────────────────────────────────

    private suspend fun ensureConnected(): Boolean =
        if (client.isReady) true else connect()

    /**
     * Sends one request for all ids of a single type; ids the store doesn't know are simply
     * missing from the result.
     */
    private suspend fun queryProducts(ids: List<String>, productType: String): List<Product> {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ids.map { id ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(productType)
                        .build()
                },
            )
            .build()

        val deferred = CompletableDeferred<List<ProductDetails>>()
        client.queryProductDetailsAsync(params) { _, list -> deferred.complete(list) }
        return deferred.await().map { toCommon(it) }
    }

    private suspend fun fetchProductDetails(productId: String, productType: String): ProductDetails? {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build(),
                ),
            )
            .build()
        val deferred = CompletableDeferred<ProductDetails?>()
        // Completes with null when the store returns no details, which launchPurchase reports as
        // "Product not found in store".
        client.queryProductDetailsAsync(params) { _, list -> deferred.complete(list.firstOrNull()) }
        return deferred.await()
    }

    private fun acknowledge(purchase: com.android.billingclient.api.Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The acknowledgement outcome is ignored.
        client.acknowledgePurchase(params) { /* result ignored */ }
    }

    /**
     * Adds new completed purchases while keeping the ones already in the list.
     */
    private fun refreshActivePurchases(purchases: List<com.android.billingclient.api.Purchase>) {
        // Merge with existing so we don't drop entries that haven't been re-queried.
        val existing = _activePurchases.value
        val completed = purchases.filter {
            it.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
        }
        // Existing entries come first, so on a duplicate token the older entry wins. If token A is
        // held with acknowledged = false and arrives again acknowledged, the list still shows
        // false.
        val merged = (existing + completed.map { toCommon(it) })

        // De-duplicate by token.
        val seen = HashSet<String>()
        val unique = mutableListOf<Purchase>()
        for (p in merged) {
            if (seen.add(p.purchaseToken)) unique.add(p)
        }
        _activePurchases.value = unique
    }

    private fun toCommon(productDetails: ProductDetails): Product {
        val isSubscription = productDetails.productType == BillingClient.ProductType.SUBS
        val priceLabel = if (isSubscription) {
            val offer = productDetails.subscriptionOfferDetails?.firstOrNull()
            // Takes the last pricing phase, so phases [free for 7 days, then a paid monthly price]
            // give the monthly price as the label.
            val firstPhase = offer?.pricingPhases?.pricingPhaseList?.lastOrNull() // most-recurring phase
            firstPhase?.formattedPrice ?: ""
        } else {
            productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        }

        // Free trial detection: an offer whose first phase is priced at zero.
        val trialDays: Int? = if (isSubscription) {
            val offer = productDetails.subscriptionOfferDetails?.firstOrNull()
            val introPhase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
            // A trial counts only when the first phase costs zero micros; a discounted but
            // non-zero intro phase gives null.
            if (introPhase != null && introPhase.priceAmountMicros == 0L) {
                parseIsoDays(introPhase.billingPeriod)
            } else null
        } else null

        return Product(
            productId = productDetails.productId,
            title = productDetails.name.ifEmpty { productDetails.productId },
            description = productDetails.description,
            formattedPrice = priceLabel,
            isSubscription = isSubscription,
            trialDays = trialDays,
        )
    }

    private fun toCommon(purchase: com.android.billingclient.api.Purchase): Purchase =
        Purchase(
            productId = purchase.products.firstOrNull() ?: "",
            purchaseToken = purchase.purchaseToken,
            purchaseTimeMillis = purchase.purchaseTime,
            isSubscription = purchase.products.contains("club_subscription_monthly"),
            acknowledged = purchase.isAcknowledged,
        )

    /**
     * Handles day and week periods only: "P7D" gives 7 and "P1W" gives 7. "P1W2D" skips the first
     * pattern and gives 7 from the week match, and "P1M" gives null.
     */
    private fun parseIsoDays(period: String): Int? {
        val m = Regex("P(\\d+)D").find(period)
        return m?.groupValues?.get(1)?.toIntOrNull()
            ?: Regex("P(\\d+)W").find(period)?.groupValues?.get(1)?.toIntOrNull()?.let { it * 7 }
    }
}
