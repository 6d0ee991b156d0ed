/*
 * Connects the Myket in-app billing helper to the shared BaseBillingClient contract, turning each
 * asynchronous IabHelper callback into a result sent through the base class's send methods.
 * customInitialize starts setup and sets setupComplete, which is what isClientReady reports, so
 * the client reads as ready only after a successful setup. Listing purchases, fetching product
 * details and consuming each start with an inventory query and report success or failure from its
 * callback. customPurchase launches the store's purchase flow, and one shared listener reports the
 * outcome and passes a new token on to handlePurchaseToken.
 */
package com.milafen.plankton.billing.myket

import com.milafen.plankton.billing.BaseBillingClient
import com.milafen.plankton.billing.PurchaseReporter
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.FormattedPriceParser
import com.milafen.plankton.internal.helper.LogHelper
import common.ActivityHolder
import ir.myket.billingclient.IabHelper
import ir.myket.billingclient.util.SkuDetails

/**
 * storeKey is used only to build the IabHelper below; billingHelper is handed to the base class,
 * which owns the reporting.
 */
internal class MyketBillingService(storeKey: String, billingHelper: PurchaseReporter) : BaseBillingClient(billingHelper) {

    private val storeName: String = "MyketBilling"
    /**
     * Built once per instance from the context held by ActivityHolder and the store key; every
     * query, consume and purchase call below goes through this helper.
     */
    private var iabHelper: IabHelper = IabHelper(ActivityHolder.getContext(), storeKey)
    override fun getProductType() = storeName

    /**
     * Stays false until the setup callback reports success and is never reset here; a failed setup
     * leaves it false while initialize is called again.
     */
    private var setupComplete = false

    override fun isClientReady() = setupComplete

    /**
     * Every Myket inventory entry is mapped to Purchased; no other state is derived from the store
     * data.
     */
    private fun getPurchasedState(): PurchaseStatus {
        return PurchaseStatus.Purchased
    }

    override fun requestPurchases() {
        // 1: get all valid purchases
        iabHelper.queryInventoryAsync(IabHelper.QueryInventoryFinishedListener { result, inventory ->
            if (result.isSuccess) {
                LogHelper.logDebug(storeName, "[Purchases] Query inventory succeeded: $result")
                LogHelper.logDebug(storeName, "[Purchases] Raw result Count: " + inventory.allPurchases.size)
                LogHelper.logDebug(storeName, "[Purchases] Raw allPurchases result: " + inventory.allPurchases)
                // Each owned item becomes a PurchaseItem of sku, Purchased status, token and
                // developer payload; an empty inventory yields an empty list that is still sent as
                // a success.
                val purchases = inventory.allPurchases.map {
                    PurchaseItem(it.sku, getPurchasedState(), it.token, it.developerPayload)
                }
                sendPurchasesMessage(true, purchases)
                LogHelper.logDebug(storeName, "[Purchases] Mapped result purchases: $purchases")
            } else {
                sendPurchasesMessage(false)
                LogHelper.logDebug(storeName, "[Purchases] query inventory failed: $result")
            }
        })
    }

    /**
     * Myket consumes a Purchase object rather than a token, so the inventory is queried first and
     * searched for an equal token. If no owned purchase has that token, no final result event is
     * sent; each matching purchase gets its own consumeAsync call and its own event.
     */
    override fun executeConsume(purchaseToken: String) {
        // query all valid purchases, then iterate to find the one with the same token
        iabHelper.queryInventoryAsync(IabHelper.QueryInventoryFinishedListener { result, inventory ->
            if (result.isSuccess) {
                LogHelper.logDebug(storeName, "[Consume] queryInventoryAsync succeeded $result")
                // 3: Iterate allPurchases to find the matching purchase
                for (purchase in inventory.allPurchases) {
                    if (purchase.token == purchaseToken) {
                        // 4: consume it
                        iabHelper.consumeAsync(purchase, IabHelper.OnConsumeFinishedListener { purchase, result ->
                            if (result.isSuccess) {
                                LogHelper.logDebug(storeName, "[Consume] Consume succeeded: $result")
                                sendPurchaseFinalResultEvent(true, purchaseToken)
                            } else {
                                LogHelper.logDebug(storeName, "[Consume] Consume failed")
                                sendPurchaseFinalResultEvent(false, purchaseToken)
                            }
                        })
                    }
                }
            } else {
                LogHelper.logDebug(storeName, "[Consume] queryInventoryAsync failed $result")
                // A failed inventory query is reported as a failed final result for the same
                // token, so the caller hears back even though nothing was consumed.
                sendPurchaseFinalResultEvent(false, purchaseToken)
            }
        })
    }

    /**
     * Shared by every purchase flow launched from customPurchase. Failure reports Failed with no
     * token; success reports Purchased with the token and developer payload and then hands the
     * token to handlePurchaseToken, so the flow result is sent before any further handling of that
     * token.
     */
    private val purchaseFinishedListener: IabHelper.OnIabPurchaseFinishedListener = IabHelper.OnIabPurchaseFinishedListener { result, purchase ->
        LogHelper.logDebug(storeName, "[Update] Purchase flow finished.")
        if (result.isFailure) {
            LogHelper.logDebug(storeName, "[Update] Purchase failed: $result")
            sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
        }
        if (result.isSuccess) {
            LogHelper.logDebug(storeName, "[Update] Purchase was successful $purchase")
            val purchaseToken = purchase.token
            val developerPayload = purchase.developerPayload
            sendPurchaseFlowResultEvent(PurchaseStatus.Purchased, null, purchaseToken, developerPayload)

            handlePurchaseToken(purchaseToken)
        }
    }

    override fun customPurchase(sku: String, payload: String?, obfuscatedAccountId: String, obfuscatedProfiledId: String) {
        iabHelper.launchPurchaseFlow(ActivityHolder.getActivity(), sku, purchaseFinishedListener, payload)
    }

    override fun requestSkuDetails(skuList: List<String>) {
        // The true argument asks the query to include details for skuList. Results are read back
        // per requested id, so ids the store does not return are skipped and the message is still
        // a success, possibly with an empty list.
        iabHelper.queryInventoryAsync(true, skuList, IabHelper.QueryInventoryFinishedListener { result, inventory ->
            if (result.isSuccess) {
                LogHelper.logDebug(storeName, "[SKU Details] queryInventoryAsync succeeded: $result")
                // 3: Get the sku details for requested products
                val skuDetails = ArrayList<ProductDetail>()
                for (productId in skuList) {
                    val detail: SkuDetails? = inventory.getSkuDetails(productId)
                    if (detail != null) {
                        // The formatted store price string is split into a numeric price and a
                        // currency, while the original string is also kept in ProductDetail.
                        val (realPrice, currency)
                                = FormattedPriceParser.parsePrice(detail.price)
                        skuDetails.add(
                            ProductDetail(
                                detail.sku,
                                detail.price,
                                realPrice,
                                currency,
                                detail.title,
                                detail.description
                            ))
                    }
                }
                sendSkuDetailsResultMessage(true, skuDetails)
                LogHelper.logDebug(storeName, "[SKU Details] sku details: $skuDetails")
            } else {
                sendSkuDetailsResultMessage(false)
                LogHelper.logDebug(storeName, "[SKU Details] queryInventoryAsync failed: $result")
            }
        })
    }

    /**
     * Only logs; no result event is sent for an acknowledgement request.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logDebug(storeName, "In acknowledgePurchase: Myket IAB doesn't support acknowledging a purchase")
    }

    override fun customInitialize(attempt: Int) {
        // enable debug logging (for a production application, you should set this to false).
        iabHelper.enableDebugLogging(true)

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        initializing.set(true)

        iabHelper.startSetup(IabHelper.OnIabSetupFinishedListener { result ->
            initializing.set(false)
            if (result.isSuccess) {
                LogHelper.logDebug(storeName, "[Init] Setup was successful.")
                setupComplete = true

                billingHelper.sendInitializationResult(true)
            } else {
                LogHelper.logDebug(storeName, "[Init] Problem setting up in-app billing: $result")
                // The attempt count grows by one per failed setup: a failure on attempt 0 calls
                // initialize(1).
                initialize(attempt + 1)
            }
        })
    }
}
