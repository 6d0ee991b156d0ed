package com.milafen.plankton.billing

import common.ActivityHolder
import com.milafen.plankton.analytics.PlanktonAnalytics2
import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseInfo
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.PreferenceStore
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.milafen.plankton.internal.unity.UnityMessenger
import java.io.Serializable

/**
 * Manages and reports the lifecycle of in-app purchase events.
 *
 * This class handles sending various billing-related data; such as results of purchases, product details,
 * and revenue to designated analytics channels and Unity.
 * It also stores the information of the current ongoing purchase.
 */
class PurchaseReporter(
    private val analytics: PlanktonAnalytics2,
    private val sharedPrefHelper: PreferenceStore,
    private val runtimeInfoManager: RuntimeInfoManager
) {

    /**
     * Ongoing purchase. It is held in memory and mirrored to preferences under
     * ongoingPurchaseInfoKey, and every write goes through savePurchaseInfo.
     */
    private var purchaseInfo: PurchaseInfo? = null

    init {
        // Restores an ongoing purchase persisted before the process restarted, so later order id,
        // revenue and result events still carry its fields.
        savePurchaseInfo(sharedPrefHelper.getObject(ongoingPurchaseInfoKey, PurchaseInfo::class.java))
    }

    /**
     * Single write path. It persists first and then updates the field, so storage and memory agree
     * after each call. Passing null clears both.
     */
    private fun savePurchaseInfo(purchaseInfo: PurchaseInfo?) {
        sharedPrefHelper.putObject(ongoingPurchaseInfoKey, purchaseInfo)
        this.purchaseInfo = purchaseInfo
    }

    fun clearPurchaseInfo() = savePurchaseInfo(null)

    fun updatePurchaseInfo(purchaseInfo: PurchaseInfo) {
        savePurchaseInfo(purchaseInfo)
    }

    fun updateOrderId(orderId: String) {
        // With no ongoing purchase the safe call yields null and the stored entry is cleared, so
        // the order id is dropped rather than kept on its own.
        savePurchaseInfo(purchaseInfo?.copy(orderId = orderId))
    }

    /**
     * Clears the ongoing purchase, lets Unity know about a failed request and logs the event.
     */
    fun reportPurchaseRequest(success: Boolean, error: BillingError? = null, iabStore: String) {
        // Clearing before logging means buildResultMap finds no purchase info, so even a
        // successful request event carries no product fields.
        savePurchaseInfo(null)
        if (!success) sendPurchaseResult(PurchaseStatus.Failed)
        logPurchaseEvent(purchaseRequestEvent, success, error, iabStore = iabStore)
    }

    /**
     * Constructs and sends the result of a purchase to Unity.
     */
    fun sendPurchaseResult(
        status: PurchaseStatus,
        token: String = "",
        payload: String = "",
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = ""
    ) {
        // Every key is always present; unset fields go out as empty strings, e.g. a failed result
        // has token "" and payload "".
        val params = mapOf(
            "status" to ActivityHolder.statusValue(status),
            tokenKey to token,
            obfuscatedProfileIdKey to obfuscatedProfileId,
            obfuscatedAccountIdKey to obfuscatedAccountId,
            payloadKey to payload
        )
        UnityMessenger.sendToUnity("OnPurchaseResult", toJson(params))
    }


    /**
     * Logs the result of a purchase flow, and sends the event details to Unity and analytics.
     *
     * @param status Status of the purchase event.
     * @param error Possible error.
     * @param purchaseToken Token of the purchased produce.
     * @param payload Developer defined payload.
     * @param obfuscatedAccountId The obfuscated account identifier.
     * @param obfuscatedProfileId The obfuscated profile identifier.
     * @param iabStore Store used for this purchase.
     */
    fun reportPurchaseFlowResult(
        status: PurchaseStatus,
        error: BillingError? = null,
        purchaseToken: String = "",
        payload: String = "",
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = "",
        iabStore: String
    ) {
        // Only Purchased counts as success; every other status is logged with success false.
        val success = status == PurchaseStatus.Purchased
        val additionalParams = buildMap<String, Serializable> {
            // The order id comes from the stored purchase and is left out when absent.
            purchaseInfo?.orderId?.let {
                put(orderIdKey, it)
            }
            // On success an empty token is recorded as already_owned, e.g. token "" gives true and
            // any non-empty token gives false.
            if (success) {
                put(
                    alreadyOwnedKey,
                    purchaseToken.isEmpty()
                )
            }
        }
        sendPurchaseResult(
            status = status,
            token = purchaseToken,
            payload = payload,
            obfuscatedProfileId = obfuscatedProfileId,
            obfuscatedAccountId = obfuscatedAccountId
        )
        logPurchaseEvent(
            purchaseFlowResultEvent,
            success,
            error,
            additionalParams,
            iabStore
        )
    }

    /**
     * Constructs and sends the result of a sku details request to Unity.
     */
    fun sendSkuDetailsResult(success: Boolean, result: List<ProductDetail> = emptyList()) {
        val resultList = result.map { it.toMap() }
        UnityMessenger.sendToUnity(
            "OnSkuDetailsResult",
            buildResultJson(success, "result", resultList)
        )
    }

    /**
     * Constructs and sends a purchase result message to Unity, and logs the event.
     */
    fun reportPurchaseFlowStart(success: Boolean, error: BillingError? = null, iabStore: String) {
        // If purchase flow didn't succeed we need to let Unity know.
        // Otherwise, the next event will have the purchase result and we will send
        // an update on that event.
        if (!success) sendPurchaseResult(PurchaseStatus.Failed)
        logPurchaseEvent(purchaseFlowStartEvent, success, error, iabStore = iabStore)
    }

    /**
     * Logs billing event.
     */
    fun logPurchaseEvent(
        eventName: String,
        success: Boolean,
        error: BillingError? = null,
        additionalParams: Map<String, Serializable>? = null,
        iabStore: String,
    ) {
        buildResultMap(
            success,
            error
        ).apply {
            additionalParams?.let {
                putAll(it)
            }
            put(billingProviderKey, iabStore)
            analytics.logEvent(firebaseProvider, eventName, this)
        }
    }

    /**
     * Constructs and sends the result of a query purchases request to Unity.
     */
    fun sendPurchasesResult(success: Boolean, result: List<PurchaseItem> = emptyList()) {
        val resultList = result.map { it.toMap() }
        UnityMessenger.sendToUnity(
            "OnPurchasesResult",
            buildResultJson(success, "result", resultList)
        )
    }

    /**
     * Constructs and sends the result of consume or acknowledge to Unity.
     */
    fun sendConsumeResult(success: Boolean, token: String) {
        UnityMessenger.sendToUnity(
            "OnConsumeOrAcknowledgeResult",
            toJson(
                mapOf(
                    successKey to success,
                    tokenKey to token
                )
            )
        )
    }

    /**
     * Constructs and sends the result of initialization to Unity.
     */
    fun sendInitializationResult(success: Boolean) {
        UnityMessenger.sendToUnity(
            "OnBillingInitializationResult",
            toJson(
                mapOf(
                    successKey to success
                )
            )
        )
    }

    /**
     * Construct and sends revenue event to designated analytics channel(s).
     */
    fun logRevenue(billingProvider: String) {
        // Each field falls back to "Unknown" on its own, so a revenue event is logged even with no
        // ongoing purchase.
        val currency = purchaseInfo?.currency ?: unknownValue
        val value = purchaseInfo?.price ?: unknownValue
        val productId = purchaseInfo?.productId ?: unknownValue
        // Network state is read at logging time, not at purchase time.
        val network = runtimeInfoManager.networkState.toString()
        val eventDetails = mapOf(
            "currency" to currency,
            "value" to value,
            skuKey to productId,
            internetKey to network,
            billingProviderKey to billingProvider
        )
        analytics.logEvent(
            firebaseProvider,
            revenueEvent,
            eventDetails
        )
    }

    /**
     * Logs the final result of a purchase flow, and sends the event details to Unity and analytics.
     *
     * @param success Status of the purchase event.
     * @param error Possible error.
     * @param purchaseToken Token of the purchased produce.
     * @param iabStore Store used for this purchase.
     */
    fun reportPurchaseFinalResult(
        success: Boolean,
        purchaseToken: String,
        error: BillingError? = null,
        iabStore: String
    ) {
        // Unity receives the consume result before any analytics logging, whatever the outcome.
        sendConsumeResult(success, purchaseToken)
        // Revenue is read from the stored purchase, which this method does not clear.
        if (success) logRevenue(iabStore)

        val orderId = purchaseInfo?.orderId
        val additionalParams = buildMap {
            orderId?.let {
                put(orderIdKey, it)
            }
        }

        logPurchaseEvent(
            purchaseFinalResultEvent,
            success,
            error,
            additionalParams,
            iabStore
        )
    }

    fun getSku() = purchaseInfo?.productId

    /**
     * Serializes the given map to json.
     */
    fun toJson(map: Map<String, Any>): String = GsonHelper.toJson(map)

    /**
     * Creates an atomic json using the input parameters.
     */
    fun buildResultJson(
        success: Boolean,
        key: String,
        results: List<Map<String, Any?>> = emptyList(),
    ): String {
        // Success goes through ActivityHolder.toSuccessValue here, while sendConsumeResult and
        // sendInitializationResult send the raw Boolean.
        val resultsMap = mapOf(
            successKey to ActivityHolder.toSuccessValue(success),
            key to results
        )
        return toJson(resultsMap)
    }

    fun buildResultMap(
        success: Boolean,
        error: BillingError? = null
    ): MutableMap<String, Serializable> {
        // On success the stored purchase fields are merged in after the success key. On failure
        // only the error reason is added, and nothing when error is null.
        return mutableMapOf<String, Serializable>(successKey to success).apply {
            if (success) {
                purchaseInfo?.let {
                    putAll(it.toMap())
                }
            } else {
                error?.let { put(reasonKey, it.reason) }
            }
        }
    }

    companion object {
        const val ongoingPurchaseInfoKey = "OngoingPurchaseInfo"
        const val revenueEvent = "plankton_revenue"
        const val purchaseRequestEvent = "plankton_purchase_request"
        const val purchaseFlowStartEvent = "plankton_purchase_flow_start"
        const val purchaseFlowResultEvent = "plankton_purchase_flow_result"
        const val purchaseFinalResultEvent = "plankton_purchase_final_result"
        const val successKey = "success"
        const val alreadyOwnedKey = "already_owned"
        const val reasonKey = "reason"
        const val orderIdKey = "order_id"
        const val tokenKey = "token"
        const val skuKey = "sku"
        const val internetKey = "internet"
        const val payloadKey = "payload"
        const val obfuscatedAccountIdKey = "obfuscated_account_id"
        const val obfuscatedProfileIdKey = "obfuscated_profile_id"
        const val firebaseProvider = "firebase"
        const val billingProviderKey = "billing_provider"
        const val unknownValue = "Unknown"
    }
}
