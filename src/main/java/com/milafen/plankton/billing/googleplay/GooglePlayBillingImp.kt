/*
 * Wraps the Google Play Billing client for one-time in-app products and turns each of its results
 * into events sent through the base class's send methods. customInitialize connects the client and
 * retries on disconnect. Product lookups, purchase listing and consumption run as IO coroutines
 * using the library's suspend extensions. A purchase runs from customPurchase through
 * launchBillingFlow, which stores the ongoing purchase with billingHelper and the Tenjin tracker.
 * The Play listener then feeds onPurchasesResult, which picks the purchase matching
 * billingHelper.getSku(), reports its state and acknowledges it. Acknowledgement or consumption
 * sends the final result and clears the tracker entry for that token.
 */
package com.milafen.plankton.billing.googleplay

import common.ActivityHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker
import com.milafen.plankton.billing.BaseBillingClient
import com.milafen.plankton.billing.PurchaseReporter
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.data.PurchaseInfo
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Google Play Billing Client Implementation
 */
internal class GooglePlayBillingImp(
    billingHelper: PurchaseReporter,
    private val tenjinHelper: TenjinPurchaseTracker
) : BaseBillingClient(billingHelper) {

    /**
     * Also returned by getProductType, so this string doubles as the product type reported to
     * callers.
     */
    private val logTag: String = "GooglePlayBilling"

    /**
     * This scope is never cancelled in this class, so every launched query runs to completion
     * whatever happens to the caller.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(EmptyCoroutineContext)
    /**
     * Built at construction from ActivityHolder's application context, so that context must be
     * available before this class is created. The listener routes every purchase update to
     * onPurchasesResult. enablePendingPurchases lets purchases arrive in the PENDING state that
     * processPurchase handles.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(ActivityHolder.getApplicationContext())
        .setListener(createPurchasesListener())
        .enablePendingPurchases()
        .build()

    /**
     * Both callbacks clear the inherited initializing flag before retrying through
     * initialize(tryCount + 1). Clearing it first lets the base class start the next attempt.
     */
    override fun customInitialize(tryCount: Int) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                initializing.set(false)
                LogHelper.logDebug(
                    tag = logTag, message = "[Init] onBillingSetupFinished. result: $billingResult"
                )
                // Only isReady decides the outcome; the response code in billingResult is just
                // logged. A finished setup whose client is still not ready is retried rather than
                // reported as a failure.
                if (!billingClient.isReady) {
                    initialize(tryCount + 1)
                } else {
                    // Readiness goes out through sendInitializeResult(true); this class never
                    // sends a false initialization result.
                    setConnectionReady(true)
                }
            }

            override fun onBillingServiceDisconnected() {
                initializing.set(false)
                LogHelper.logDebug(
                    tag = logTag, message = "[Init] onBillingServiceDisconnected, tryCount: $tryCount"
                )
                // Disconnection can come at any time, even after a successful setup, and always
                // starts a new attempt with the count raised by one.
                initialize(tryCount + 1)
            }
        })
    }

    /**
     * All SKUs go into one query, built by createProductQuery as INAPP products, and the outcome
     * is reported once through sendSkuDetailsResultMessage.
     */
    override fun requestSkuDetails(skuList: List<String>) {
        val skuDetailsParams = createProductQuery(skuList)

        coroutineScope.launch(Dispatchers.IO) {
            val productDetailsResult = billingClient.queryProductDetails(skuDetailsParams)

            // A product without a one-time offer is still listed, with an empty price and currency
            // and a priceAmount of 0.0.
            val productDetailsList: ArrayList<ProductDetail>? =
                productDetailsResult.productDetailsList?.map {
                    val offerDetails = it.oneTimePurchaseOfferDetails

                    // getPrice turns micros into units, so a priceAmountMicros of 1990000 becomes
                    // a priceAmount of 1.99.
                    ProductDetail(
                        sku = it.productId,
                        priceFormatted = offerDetails?.formattedPrice ?: "",
                        priceAmount = getPrice(offerDetails?.priceAmountMicros),
                        priceCurrency = offerDetails?.priceCurrencyCode ?: "",
                        title = it.title,
                        description = it.description
                    )
                }?.let { arrayListOf(*it.toTypedArray()) }

            // An empty or missing list counts as failure even when the response is OK. For
            // example, a query where none of the SKUs exist reports false, not an empty success.
            if (isErrorResult(productDetailsResult.billingResult) || productDetailsList.isNullOrEmpty()
            ) {
                sendSkuDetailsResultMessage(false)
                LogHelper.logDebug(
                    tag = logTag,
                    message = "[SKU Details] billingResult: ${productDetailsResult.billingResult}, ProductDetails: $productDetailsList"
                )
            } else {
                sendSkuDetailsResultMessage(true, productDetailsList)
                LogHelper.logDebug(
                    tag = logTag,
                    message = "[SKU Details] billingResult: ${productDetailsResult.billingResult}, ProductDetails: $productDetailsList"
                )
            }

        }

    }

    /**
     * Looks up only the requested SKU before launching the flow. A non-OK query result takes
     * priority over a found product, so an error is reported even if details came back.
     */
    override fun customPurchase(
        sku: String, extra: String?, obfuscatedAccountId: String, obfuscatedProfiledId: String
    ) {

        val productDetailsParams = createProductQuery(listOf(sku))

        coroutineScope.launch(Dispatchers.IO) {
            val productDetailsResult = billingClient.queryProductDetails(productDetailsParams)

            // Matching on productId means a reply that lacks the requested id leads to
            // SKU_NOT_FOUND, not a flow for another product.
            val foundProductDetail =
                productDetailsResult.productDetailsList?.firstOrNull { it.productId == sku }

            LogHelper.logDebug(
                tag = logTag, message = "[Purchase] ProductDetail: $foundProductDetail"
            )

            if (isErrorResult(productDetailsResult.billingResult)) {
                sendPurchaseFlowStartEvent(false, BillingError.fromCode(productDetailsResult.billingResult.responseCode))
            } else if (foundProductDetail != null) {
                // The purchase is recorded later on the billing update listener in onPurchasesResult(...)
                launchBillingFlow(billingClient, foundProductDetail, obfuscatedAccountId, obfuscatedProfiledId)
                // Sent as soon as launchBillingFlow returns. The library's result from launching
                // the flow is only logged there, so it does not change this event.
                sendPurchaseFlowStartEvent(true)
            } else {
                sendPurchaseFlowStartEvent(false, BillingError.SKU_NOT_FOUND)
            }
        }
    }

    /**
     * Consumes the purchase behind the token on an IO coroutine. The final-result event and the
     * Tenjin steps depend on the consume response.
     */
    override fun executeConsume(purchaseToken: String) {

        coroutineScope.launch(Dispatchers.IO) {
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

            val consumeResult = billingClient.consumePurchase(consumeParams)

            LogHelper.logDebug(
                tag = logTag, message = "[Consume] Consume Result: $consumeResult"
            )

            // Only OK counts as success. Any other code is converted through BillingError.fromCode
            // and sent with the same token.
            if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                sendPurchaseFinalResultEvent(true, purchaseToken)
                // report the stored purchase with the tenjin purchase tracker helper
                tenjinHelper.reportStoredPurchase(purchaseToken)
            } else {
                sendPurchaseFinalResultEvent(
                    false,
                    purchaseToken,
                    BillingError.fromCode(consumeResult.billingResult.responseCode)
                )
            }

            // This runs after both outcomes, so the tracker entry for the token is cleared whether
            // or not consumption succeeded. reportStoredPurchase above runs only on success.
            tenjinHelper.clearPurchase(purchaseToken)

        }
    }

    /**
     * Lists the INAPP purchases the client currently returns and reports them as PurchaseItems,
     * with states mapped by mapPurchaseState.
     */
    override fun requestPurchases() {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()

        coroutineScope.launch(Dispatchers.IO) {
            val purchaseResult = billingClient.queryPurchasesAsync(params)

            LogHelper.logDebug(
                tag = logTag,
                message = "[Purchases] Raw result Count: ${purchaseResult.purchasesList.size}, billingResult: ${purchaseResult.billingResult}"
            )

            LogHelper.logDebug(
                tag = logTag,
                message = "[Purchases] Raw result purchases: ${purchaseResult.purchasesList}"
            )

            val purchaseItems = arrayListOf<PurchaseItem>()

            purchaseResult.purchasesList.forEach { purchase ->
                val status = mapPurchaseState(purchase)

                // Only the first product id of each purchase is kept, so a purchase covering
                // several products is listed under one id.
                purchaseItems.add(
                    PurchaseItem(
                        purchase.products.first(),
                        status,
                        purchase.purchaseToken,
                        purchase.developerPayload,
                        purchase.accountIdentifiers?.obfuscatedAccountId,
                        purchase.accountIdentifiers?.obfuscatedProfileId
                    )
                )
            }

            // On an error the built items are only logged; the false message carries no items.
            if (isErrorResult(purchaseResult.billingResult)) {
                sendPurchasesMessage(false)
                LogHelper.logDebug(
                    tag = logTag,
                    message = "[Purchases] Purchases result: ${purchaseResult.billingResult}, PurchaseItems: $purchaseItems"
                )
            } else {
                sendPurchasesMessage(true, purchaseItems)
            }

        }

    }

    /**
     * Check if billing result code is not ok
     */
    private fun isErrorResult(billingResult: BillingResult): Boolean {
        // Any code other than OK counts as an error here, including ITEM_ALREADY_OWNED.
        return billingResult.responseCode != BillingResponseCode.OK
    }

    private fun setConnectionReady(isConnectionReady: Boolean) {
        sendInitializeResult(isConnectionReady)
    }


    /**
     * PurchasesUpdateListener
     */
    private fun createPurchasesListener(): PurchasesUpdatedListener =
        object : PurchasesUpdatedListener {
            // Play calls this for every purchase update on this client, and each update is passed
            // straight to onPurchasesResult.
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>?
            ) {
                LogHelper.logDebug(
                    tag = logTag, message = "[Update] OnPurchasesUpdated"
                )
                onPurchasesResult(billingResult, purchases)
            }
        }


    /**
     * Launches the purchase flow for a given product.
     * This method initiates the purchase flow by building the necessary billing flow parameters
     * and launching the billing flow using the provided billing client.
     *
     * @param billingClient The billing client to use for the purchase flow.
     * @param productDetails The details of the product to be purchased.
     * @param obfuscatedAccountId The obfuscated account ID to be used for the purchase.
     * @param obfuscatedProfileId The obfuscated profile ID to be used for the purchase.
     */
    private fun launchBillingFlow(
        billingClient: BillingClient,
        productDetails: ProductDetails,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String
    ) {
        // Stores the ongoing purchase for tracking before the flow opens, then builds
        // single-product flow parameters and launches them on the current activity.
        LogHelper.logDebug(
            tag = logTag, message = "Launching billing flow for $productDetails"
        )

        // Track product details
        trackProductDetails(productDetails)

        // Holds exactly one product with no offer token set, matching the one-time products
        // queried elsewhere in this class.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        // Construct the purchase flow parameters
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
        // An empty string means no identifier. Such an id is left off the parameters instead of
        // being set as an empty value.
        if (obfuscatedAccountId.isNotEmpty()) {
            billingFlowParamsBuilder.setObfuscatedAccountId(obfuscatedAccountId)
        }
        if (obfuscatedProfileId.isNotEmpty()) {
            billingFlowParamsBuilder.setObfuscatedProfileId(obfuscatedProfileId)
        }

        val billingFlowParams = billingFlowParamsBuilder.build()

        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(
            ActivityHolder.getCurrentActivity()!!, billingFlowParams
        )

        // The launch result is only logged and is not returned. The outcome of the purchase
        // reaches this class through the update listener.
        LogHelper.logDebug(
            tag = logTag, message = "Billing flow result: $billingResult"
        )
    }


    private fun trackProductDetails(productDetails: ProductDetails) {
        // The ongoing purchase is stored when the flow is launched, before the outcome of the
        // purchase is known.
        storeOngoingPurchase(productDetails)
        // Passes getPrice so the tracker turns micros into prices the same way as the product list
        // and the stored purchase info.
        tenjinHelper.trackProductDetails(productDetails, ::getPrice)
    }

    /**
     * Uses the callback form of the client rather than a coroutine. processPurchase calls it for
     * PURCHASED updates, and it is also an override the base class can call.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logDebug(
            tag = logTag,
            message = "[Ack] Acknowledging purchase with token: $purchaseToken"
        )

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Acknowledge the purchase to Google Play
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            LogHelper.logDebug(
                tag = logTag,
                message = "[Ack] onAcknowledgePurchaseResponse() called. billingResult: $billingResult"
            )

            // As in executeConsume, an OK code sends a successful final result and reports the
            // stored Tenjin purchase. Other codes send a failure mapped through
            // BillingError.fromCode.
            if (billingResult.responseCode == BillingResponseCode.OK) {
                sendPurchaseFinalResultEvent(true, purchaseToken)
                // report the stored purchase with the tenjin purchase tracker helper
                tenjinHelper.reportStoredPurchase(purchaseToken)
            } else {
                sendPurchaseFinalResultEvent(
                    false,
                    purchaseToken,
                    BillingError.fromCode(billingResult.responseCode)
                )
            }

            // As in executeConsume, reportStoredPurchase runs only on OK, while clearPurchase runs on
            // every outcome.
            tenjinHelper.clearPurchase(purchaseToken)
        }
    }

    /**
     * Reports the purchase state and acknowledges completed purchases
     */
    private fun processPurchase(item: Purchase?) {
        // A null item happens when no purchase in the update matched the current SKU. It is
        // reported as a failed flow with PURCHASE_NULL.
        item?.let {
            LogHelper.logDebug(
                tag = logTag, message = "[Update] Purchase state: ${it.purchaseState}"
            )
            when (it.purchaseState) {
                // A pending purchase is reported with its token and account ids, but it is neither
                // recorded with Tenjin nor acknowledged here.
                Purchase.PurchaseState.PENDING -> {

                    sendPurchaseFlowResultEvent(
                        PurchaseStatus.Pending,
                        BillingError.PURCHASE_PENDING,
                        it.purchaseToken,
                        it.developerPayload,
                        it.accountIdentifiers?.obfuscatedAccountId,
                        it.accountIdentifiers?.obfuscatedProfileId
                    )
                }

                // The Tenjin record is made before acknowledgePurchase starts. The acknowledgement
                // callback, which reports and then clears the entry for this token, therefore runs
                // after it exists.
                Purchase.PurchaseState.PURCHASED -> {

                    sendPurchaseFlowResultEvent(
                        PurchaseStatus.Purchased,
                        purchaseToken = it.purchaseToken,
                        developerPayload = it.developerPayload,
                        obfuscatedAccountId = it.accountIdentifiers?.obfuscatedAccountId,
                        obfuscatedProfileId = it.accountIdentifiers?.obfuscatedProfileId
                    )

                    // record the purchase using the tenjin purchase tracker helper
                    tenjinHelper.recordPurchase(it)

                    // acknowledge purchase
                    acknowledgePurchase(it.purchaseToken)
                }

                else -> {
                    // Any other state, such as an unspecified one, is reported as failed with no
                    // token or ids.
                    sendPurchaseFlowResultEvent(PurchaseStatus.Failed, BillingError.PURCHASE_UNSPECIFIED)
                }
            }
        } ?: sendPurchaseFlowResultEvent(PurchaseStatus.Failed, BillingError.PURCHASE_NULL)

    }


    /**
     * Event listener for purchases
     */
    private fun onPurchasesResult(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        LogHelper.logDebug(
            tag = logTag,
            message = "[Update] PurchasesResult. $billingResult, purchases: $purchases"
        )

        // Only the purchase containing the current SKU is used. Any other purchases in the same
        // update are ignored.
        val purchase = purchases?.let { findOngoingPurchase(it) }

        // The order id is passed on before the response code is checked, so it is updated whenever
        // a matching purchase is present, even on a non-OK code.
        purchase?.orderId?.let {
            // update order id
            billingHelper.updateOrderId(it)
        }

        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                LogHelper.logDebug(tag = logTag, message = "[Update] Purchase Response is OK: $purchase")
                processPurchase(purchase)
            }

            // The update for an already owned item gives no usable purchase here, so the owned
            // purchase is looked up with a separate query.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                LogHelper.logDebug(tag = logTag, message = "[Update] Purchased item already owned")
                //This is ok we already own the item, process the purchase.
                handleAlreadyOwned()
            }

            else -> {
                LogHelper.logDebug(
                    tag = logTag, message = "[Update] Purchase Error. billingResult: $billingResult"
                )
                // Every other code, for example a user cancellation, becomes a failed flow with
                // the error mapped from that code.
                sendPurchaseFlowResultEvent(PurchaseStatus.Failed, BillingError.fromCode(billingResult.responseCode))
            }
        }
    }

    /**
     * Queries owned purchases for the current SKU. An unacknowledged one is reported as Purchased
     * with its token and ids. An acknowledged one is reported as Purchased with no details. None
     * found is reported as a failure with PURCHASE_NULL.
     */
    private fun handleAlreadyOwned() {
        queryOngoingPurchase(
            billingClient,
            onFound = {
                if (!it.isAcknowledged) {
                    sendPurchaseFlowResultEvent(
                        PurchaseStatus.Purchased,
                        purchaseToken = it.purchaseToken,
                        developerPayload = it.developerPayload,
                        obfuscatedAccountId = it.accountIdentifiers?.obfuscatedAccountId,
                        obfuscatedProfileId = it.accountIdentifiers?.obfuscatedProfileId
                    )
                } else {
                    sendPurchaseFlowResultEvent(PurchaseStatus.Purchased)
                }
            },
            onNotFound = { sendPurchaseFlowResultEvent(PurchaseStatus.Failed, BillingError.PURCHASE_NULL) }
        )
    }

    /**
     * PENDING maps to Pending. PURCHASED maps to Acked when already acknowledged and to Purchased
     * otherwise. Every other state maps to Failed.
     */
    private fun mapPurchaseState(purchase: Purchase): PurchaseStatus {
        return when {
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> PurchaseStatus.Pending
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                if (purchase.isAcknowledged) PurchaseStatus.Acked else PurchaseStatus.Purchased
            }
            else -> PurchaseStatus.Failed
        }
    }

    // Finds the purchase of the SKU currently being bought
    private fun findOngoingPurchase(purchases: List<Purchase>): Purchase? {
        // Reads billingHelper.getSku() at call time. If several purchases contain that SKU, the
        // first in list order wins.
        val purchase = purchases.firstOrNull { it.products.contains(billingHelper.getSku()) }
        LogHelper.logDebug(tag = logTag, message = "OngoingPurchase: $purchase")
        return purchase
    }


    // Helper function to query for ongoing purchase manually
    private fun queryOngoingPurchase(
        client: BillingClient,
        onFound: (Purchase) -> Unit,
        onNotFound: () -> Unit
    ) {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()

        // The query's billing result is not examined; only the returned list decides whether
        // onFound or onNotFound runs.
        client.queryPurchasesAsync(params) { _, purchases ->
            val ongoingPurchase = findOngoingPurchase(purchases)
            if (ongoingPurchase != null) {
                onFound(ongoingPurchase)
            } else {
                onNotFound()
            }
        }
    }

    /**
     * Each id becomes an INAPP product entry, kept in the order given, and all of them go into one
     * set of query parameters.
     */
    private fun createProductQuery(skuList: List<String>): QueryProductDetailsParams {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()

        skuList.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType(ProductType.INAPP).build()
            )
        }
        val params =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        return params
    }

    /**
     * A null amount, meaning no one-time offer, gives 0.0. A value of 990000 micros gives 0.99.
     */
    private fun getPrice(micros: Long?): Double {
        micros ?: return 0.0
        return micros.toDouble() / 1_000_000.0
    }

    /**
     * Records the product id, the fixed label "noads", the price in units and the currency code.
     * The currency falls back to "None" when the product has no one-time offer.
     */
    private fun storeOngoingPurchase(productDetails: ProductDetails) {
        val productId = productDetails.productId
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails

        val priceMicros = oneTimePurchaseOfferDetails?.priceAmountMicros
        val price = getPrice(priceMicros)
        val priceCurrencyCode = oneTimePurchaseOfferDetails?.priceCurrencyCode

        billingHelper.updatePurchaseInfo(
            PurchaseInfo(
                productId,
                "noads",
                price,
                priceCurrencyCode ?: "None"
            )
        )

    }

    /**
     * Readiness comes straight from the client, so it turns false again after a disconnect until a
     * reconnect succeeds.
     */
    override fun isClientReady(): Boolean {
        return billingClient.isReady
    }

    /**
     * Returns logTag, so the product type string is "GooglePlayBilling".
     */
    override fun getProductType(): String {
        return logTag
    }


}
