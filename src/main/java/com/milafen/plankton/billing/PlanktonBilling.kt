/*
 * Holds the one store client for the game. initialize creates it from the billing config json on
 * the first call only; a later call reuses it, ignores the new json and runs its initialize again.
 * The other methods pass their arguments to that client through withClient, which drops the call
 * with a warning while no client exists.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.helper.LogHelper

/**
 * The game's billing entry point. initialize picks the store client once, from the config json;
 * every other call hands on to that client, and before initialize only warns.
 */
class PlanktonBilling(private val billingInitializer: BillingInitializer) {
    private var client: BaseBillingClient? = null

    @Tracked
    fun initialize(billingConfigJson: String) {
        val billingClient = client ?: billingInitializer.createBillingService(billingConfigJson)
        client = billingClient
        billingClient.initialize()
    }

    @Tracked
    fun getSkuDetails(skus: String) {
        withClient("getSkuDetails") { it.querySkuDetails(skus) }
    }

    @Tracked
    fun getPurchases() {
        withClient("getPurchases") { it.queryPurchases() }
    }

    /**
     * Java callers get overloads trimmed from the end: purchase(sku) means no auto-acknowledge or
     * auto-consume, a null payload and two empty id strings.
     */
    @Tracked
    @JvmOverloads
    fun purchase(
        sku: String,
        autoAcknowledge: Boolean = false,
        autoConsume: Boolean = false,
        payload: String? = null,
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = ""
    ) {
        withClient("purchase") {
            it.purchase(sku, autoAcknowledge, autoConsume, payload, obfuscatedAccountId, obfuscatedProfileId)
        }
    }

    @Tracked
    fun consume(purchaseToken: String) {
        withClient("consume") { it.consumePurchase(purchaseToken) }
    }

    @Tracked
    fun acknowledge(purchaseToken: String) {
        withClient("acknowledge") { it.acknowledgePurchase(purchaseToken) }
    }

    private fun withClient(method: String, block: (BaseBillingClient) -> Unit) {
        val billingClient = client
        // Nothing is queued: a call made before initialize is lost and not replayed later.
        if (billingClient == null) {
            LogHelper.logWarning(TAG, "$method: Plankton Billing needs to be initialized!")
            return
        }
        block(billingClient)
    }

    companion object {
        private const val TAG = "PlanktonBilling"
    }
}
