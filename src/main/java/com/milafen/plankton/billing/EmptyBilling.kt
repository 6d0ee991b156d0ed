package com.milafen.plankton.billing

import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.internal.helper.LogHelper

/**
 * This empty implementation of the BaseBillingClient class is used in cases where
 * the IAP service cannot be established, such as when the required dependency classes
 * or config classes cannot be found.
 *
 * Its purpose is to handle all standard billing-related calls (e.g., initialize, purchase)
 * by directly returning preset responses that indicate the absence of required functionality.
 */
class EmptyBilling(billingHelper: PurchaseReporter) : BaseBillingClient(
    billingHelper
) {

    private val billingName = EmptyBilling::class.java.simpleName
    private val missingMessage = "Missing Dependencies or  config, billing is not working"

    /**
     * Marks the client uninitialized and reports failure to Unity, so the initialization result is
     * still answered.
     */
    override fun initialize(attempt: Int) {
        LogHelper.logError(billingName, "In initialize: $missingMessage")
        initializing.set(false)
        billingHelper.sendInitializationResult(false)
    }

    override fun customInitialize(tryCount: Int) = Unit

    /**
     * Only logs; unlike consume, nothing is reported for acknowledge.
     */
    override fun acknowledgePurchase(purchaseToken: String) {
        LogHelper.logError(billingName, "In acknowledgePurchase: $missingMessage")
    }

    override fun requestSkuDetails(skuList: List<String>) {
        sendSkuDetailsResultMessage(false)
        LogHelper.logError(billingName, "In getSkuDetails: $missingMessage")
    }

    override fun requestPurchases() {
        sendPurchasesMessage(false)
        LogHelper.logError(billingName, "In getPurchases: $missingMessage")
    }

    override fun executeConsume(purchaseToken: String) {
        // Reports a failed final result for the given token instead of only logging.
        sendPurchaseFinalResultEvent(false, purchaseToken)
        LogHelper.logError(billingName, "In consume: $missingMessage")
    }

    override fun customPurchase(
        sku: String,
        developerPayload: String?,
        obfuscatedAccountId: String,
        obfuscatedProfiledId: String
    ) {
        // The flow start fails with MISSING_DEPENDENCIES as the error.
        sendPurchaseFlowStartEvent(false, BillingError.MISSING_DEPENDENCIES)
        LogHelper.logError(billingName, "In purchase: $missingMessage")
    }

    override fun getProductType(): String {
        // Returns "EmptyBilling", the class's simple name.
        return billingName
    }

    override fun isClientReady(): Boolean {
        // Returns true although initialize reports failure; each request above answers with an
        // immediate failure.
        return true
    }
}
