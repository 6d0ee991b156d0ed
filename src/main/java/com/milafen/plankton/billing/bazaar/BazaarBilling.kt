/*
 * Connects the shared base billing client to the Bazaar store through the Poolakey library and
 * turns each Bazaar callback into one of the base class's report messages. Every store call goes
 * through the shared BazaarPaymentHolder, so a call made while its payment is null is skipped and
 * sends no result. Initialization opens the connection first; readiness is then read from the
 * holder's connection state. Purchases, queries and consumes use the payment object that the
 * connect call created. A successful purchase reports its result and then passes the token to
 * handlePurchaseToken.
 */
package com.milafen.plankton.billing.bazaar

import common.ActivityHolder
import android.app.Activity
import com.milafen.plankton.billing.BaseBillingClient
import com.milafen.plankton.billing.PurchaseReporter
import com.milafen.plankton.billing.bazaar.callback.BazaarPurchaseCallback
import com.milafen.plankton.billing.bazaar.callback.ConnectionListener
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.FormattedPriceParser
import com.milafen.plankton.internal.helper.LogHelper
import ir.cafebazaar.poolakey.ConnectionState
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState

/**
 * The bridge between consumer app and Bazaar store
 */
internal class BazaarBilling(private val storeKey: String, billingHelper: PurchaseReporter) :
    BaseBillingClient(billingHelper) {

    private val logTag = "BazaarBilling"
    /**
     * Returns the same text as logTag, "BazaarBilling".
     */
    override fun getProductType() = logTag

    /**
     * A null connection yields a null state, which is not Connected, so the client is not ready
     * before the first connect.
     */
    override fun isClientReady() = BazaarPaymentHolder.connection?.getState() == ConnectionState.Connected

    /**
     * The when covers both Poolakey purchase states, and a refunded purchase is reported as
     * Failed.
     */
    private fun convertPurchaseState(purchaseState: PurchaseState): PurchaseStatus {
        return when (purchaseState) {
            PurchaseState.PURCHASED -> PurchaseStatus.Purchased
            PurchaseState.REFUNDED -> PurchaseStatus.Failed
        }
    }

    /**
     * The outcome arrives later through the callback, and both branches send the token back with
     * the result.
     */
    override fun executeConsume(purchaseToken: String) {
        BazaarPaymentHolder.payment?.consumeProduct(purchaseToken) {
            consumeSucceed {
                LogHelper.logDebug(logTag, "[Consume] Consume succeeded")
                sendPurchaseFinalResultEvent(true, purchaseToken)
            }
            consumeFailed {
                LogHelper.logDebug(logTag, "[Consume] Consume failed")
                sendPurchaseFinalResultEvent(false, purchaseToken)
            }
        }
    }

    override fun acknowledgePurchase(purchaseToken: String) {
        // Bazaar IAB doesn't support acknowledging a purchase, so this only logs.
        LogHelper.logDebug(logTag, "In acknowledgePurchase: Bazaar IAB doesn't support acknowledging a purchase")
    }

    /**
     * On success each raw purchase becomes one PurchaseItem, so an empty store list is sent as
     * true with an empty list. On failure, false is sent with no list.
     */
    override fun requestPurchases() {
        BazaarPaymentHolder.payment?.getPurchasedProducts {
            querySucceed {
                LogHelper.logDebug(logTag, "[Purchases] Raw result count: ${it.size}")
                LogHelper.logDebug(logTag, "[Purchases] Raw result: $it")
                // Bazaar's developer payload becomes the item's payload.
                val purchases = it.map { purchase ->
                    PurchaseItem(
                        sku = purchase.productId,
                        status = convertPurchaseState(purchase.purchaseState),
                        token = purchase.purchaseToken,
                        payload = purchase.payload
                    )
                }
                LogHelper.logDebug(logTag, "[Purchases] Mapped result purchases: $purchases")
                sendPurchasesMessage(true, purchases)
            }
            queryFailed {
                LogHelper.logDebug(logTag, "[Purchases] query failed: $it")
                sendPurchasesMessage(false)
            }
        }
    }

    override fun requestSkuDetails(skuList: List<String>) {
        BazaarPaymentHolder.payment?.getInAppSkuDetails(skuList) {
            getSkuDetailsSucceed {
                // Parse the price text into its numeric amount and currency code.
                val skuDetails = it.map { skuDetail ->
                    val (priceValue, currencyCode) = FormattedPriceParser.parsePrice(skuDetail.price)
                    // priceFormatted keeps the store's raw price text, while priceAmount and
                    // priceCurrency come from the parser's split of that same text.
                    ProductDetail(
                        sku = skuDetail.sku,
                        priceFormatted = skuDetail.price,
                        priceAmount = priceValue.toDouble(),
                        priceCurrency = currencyCode,
                        title = skuDetail.title,
                        description = skuDetail.description
                    )
                }
                // The mapped list is sent before the raw store result is logged.
                sendSkuDetailsResultMessage(true, skuDetails)
                LogHelper.logDebug(logTag, "[SKU Details] getSkuDetailsSucceed, SkuDetails: $it")
            }
            getSkuDetailsFailed {
                sendSkuDetailsResultMessage(false)
                LogHelper.logDebug(logTag, "[SKU Details] getSkuDetailsFailed: $it")
            }
        }
    }

    /**
     * Each callback clears the initializing flag before it reports success or calls initialize
     * again. Failure and disconnect both retry with tryCount raised by one.
     */
    override fun customInitialize(tryCount: Int) {
        // In Bazaar the initialization call and 'establishing a connection' call is in the same method
        BazaarPaymentHolder.connect(PlanktonApplication.getInstance(), storeKey,
            object: ConnectionListener {
                override fun connectionFailed(throwable: Throwable) {
                    initializing.set(false)
                    LogHelper.logDebug(logTag, "[Init] connectionFailed. throwable: $throwable")
                    // For example, a failed first attempt with tryCount 0 calls initialize(1).
                    initialize(tryCount + 1)
                }

                override fun connectionSucceed() {
                    initializing.set(false)
                    LogHelper.logDebug(logTag, "[Init] connectionSucceed.")
                    billingHelper.sendInitializationResult(true)
                }

                // A disconnect that follows an earlier success also calls initialize again, with
                // this attempt's count plus one.
                override fun disconnected() {
                    initializing.set(false)
                    LogHelper.logDebug(logTag, "[Init] disconnected, tryCount: $tryCount")
                    initialize(tryCount + 1)
                }
            })
    }

    override fun customPurchase(
        sku: String,
        payload: String?,
        obfuscatedAccountId: String,
        obfuscatedProfiledId: String
    ) {
        // Starting the purchase screen needs the current activity. Without one, the flow ends with
        // a start failure and no store call is made.
        val activity = ActivityHolder.currentActivity
        if (activity == null) {
            LogHelper.logDebug(logTag, "[Purchase] Activity can't be null when using Bazaar in app billing, something is wrong")
            sendPurchaseFlowStartEvent(false, BillingError.MISSING_BAZAAR_PURCHASE_PARAMETER)
            return
        }

        // If the holder is not connected, launchPurchase reports failedToBeginFlow instead of
        // opening the screen.
        BazaarPaymentHolder.launchPurchase(activity, sku, payload, object: BazaarPurchaseCallback {
            override fun purchaseFailed(throwable: Throwable) {
                LogHelper.logDebug(logTag, "[Update] purchaseFailed: $throwable")
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
            }

            // Failures that occur before the flow opens are sent as start events. Cancellation and
            // errors that occur after it opens are sent as a Failed flow result.
            override fun failedToBeginFlow(throwable: Throwable) {
                sendPurchaseFlowStartEvent(false, BillingError.FAILED_TO_OPEN_BAZAAR_BILLING_SCREEN)
                LogHelper.logDebug(logTag, "[Update] failedToBeginFlow : $throwable")
            }

            override fun purchaseFlowBegan() {
                sendPurchaseFlowStartEvent(true)
                LogHelper.logDebug(logTag, "[Update] purchaseFlowBegan")
            }

            override fun purchaseCanceled() {
                LogHelper.logDebug(logTag, "[Update] purchaseCanceled")
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed)
            }

            override fun purchaseSucceed(purchaseInfo: PurchaseInfo) {
                LogHelper.logDebug(logTag, "[Update] purchaseSucceed $purchaseInfo")
                val purchaseToken = purchaseInfo.purchaseToken
                sendPurchaseFlowResultEvent(
                    PurchaseStatus.Purchased,
                    purchaseToken = purchaseToken,
                    developerPayload = purchaseInfo.payload
                )
                // The Purchased result, with its token and payload, is sent first. The token is
                // then passed on for the base class's follow-up handling.
                handlePurchaseToken(purchaseToken)
            }
        })
    }
}
