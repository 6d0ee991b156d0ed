/*
 * Gives store billing clients a shared base. The public calls for SKU details, purchases and
 * purchase requests first check isClientReady; if the client is not ready, they report failure to
 * the PurchaseReporter and call initialize instead of running the request. Otherwise they call
 * abstract hooks that each store fills in. Subclasses forward their results through the send
 * helpers, which add getProductType() as the store tag. The initializing flag and MAX_RETRY_COUNT
 * limit reconnect attempts, and the auto flags from the latest purchase call decide what
 * handlePurchaseToken does.
 */
package com.milafen.plankton.billing

import com.milafen.plankton.billing.data.ProductDetail
import com.milafen.plankton.billing.data.PurchaseItem
import com.milafen.plankton.billing.enums.BillingError
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.helper.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseBillingClient(val billingHelper: PurchaseReporter) {
    /**
     * Set to true just before customInitialize and never cleared in this class; while it is true,
     * initialize returns without starting another connection.
     */
    val initializing = AtomicBoolean(false)
    /**
     * Each purchase call overwrites this flag and autoConsume, so handlePurchaseToken always uses
     * the settings of the most recent purchase request.
     */
    var autoAcknowledge = false
    var autoConsume = false

    abstract fun getProductType(): String
    abstract fun isClientReady(): Boolean
    abstract fun requestSkuDetails(skus: List<String>)
    abstract fun customInitialize(tryCount: Int = 0)
    abstract fun requestPurchases()
    abstract fun customPurchase(
        sku: String,
        payload: String?,
        obfuscatedAccountId: String = "",
        obfuscatedProfileId: String = ""
    )
    abstract fun acknowledgePurchase(purchaseToken: String)
    abstract fun executeConsume(purchaseToken: String)

    /**
     * skus is one comma-separated string: "a, b ,c" becomes ["a", "b", "c"]. If the client is not
     * ready, the request is not queued; an empty failed result is sent, and the caller must query
     * again after initialization.
     */
    fun querySkuDetails(skus: String) {
        LogHelper.logDebug(getProductType(), "[SKU Details] Getting details for skus: [$skus]")
        if (!isClientReady()) {
            LogHelper.logDebug(getProductType(), "[SKU Details] Billing client not Ready!")
            sendSkuDetailsResultMessage(false)
            initialize()
            return
        }
        requestSkuDetails(skus.split(",").map { it.trim() })
    }

    fun queryPurchases() {
        LogHelper.logDebug(getProductType(), "[Purchases] Getting purchases...")
        if (!isClientReady()) {
            LogHelper.logDebug(getProductType(), "[Purchases] Billing client not ready!")
            sendPurchasesMessage(false)
            initialize()
            return
        }
        requestPurchases()
    }

    /**
     * The auto flags are stored before the readiness check, so a purchase rejected with
     * CLIENT_NOT_READY still changes them.
     */
    fun purchase(
        sku: String,
        autoAcknowledge: Boolean = false,
        autoConsume: Boolean = false,
        payload: String? = null,
        obfuscatedAccountId: String = "",
        obfuscatedProfiledId: String = ""
    ) {
        LogHelper.logDebug(getProductType(), "[Purchase] Processing purchase with sku: $sku")
        this.autoAcknowledge = autoAcknowledge
        this.autoConsume = autoConsume
        if (!isClientReady()) {
            LogHelper.logDebug(getProductType(), "[Purchase] Billing client not Ready!")
            billingHelper.reportPurchaseRequest(false, BillingError.CLIENT_NOT_READY, getProductType())
            initialize()
            return
        }
        // Success here only means the request reached the store client; later outcomes come
        // through the flow and final-result send helpers.
        billingHelper.reportPurchaseRequest(true, iabStore = getProductType())
        customPurchase(sku, payload, obfuscatedAccountId, obfuscatedProfiledId)
    }

    /**
     * The checks run in this order: already ready, then already initializing, then retry limit.
     * With MAX_RETRY_COUNT 5, tryCount 4 still calls customInitialize, while tryCount 5 reports
     * failure. Calls from the query and purchase methods use tryCount 0.
     */
    open fun initialize(tryCount: Int = 0) {
        LogHelper.logDebug(getProductType(), "[Init] Initializing billing provider connection. tryCount = $tryCount")
        if (isClientReady()) {
            LogHelper.logDebug(getProductType(), "[Init] Billing is already initialized.")
            return
        }
        if (initializing.get()) {
            LogHelper.logDebug(getProductType(), "[Init] Initialization in progress...")
            return
        }
        if (tryCount >= MAX_RETRY_COUNT) {
            LogHelper.logDebug(getProductType(), "[Init] Maximum initialize retry count($tryCount) reached.")
            sendInitializeResult(false)
            return
        }
        initializing.set(true)
        customInitialize(tryCount)
    }

    fun sendInitializeResult(success: Boolean) {
        billingHelper.sendInitializationResult(success)
    }

    fun sendPurchasesMessage(success: Boolean, result: List<PurchaseItem> = emptyList()) {
        billingHelper.sendPurchasesResult(success, result)
    }

    fun sendPurchaseFinalResultEvent(success: Boolean, purchaseToken: String, error: BillingError? = null) {
        billingHelper.reportPurchaseFinalResult(success, purchaseToken, error, getProductType())
    }

    fun consumePurchase(purchaseToken: String) {
        LogHelper.logDebug(getProductType(), "[Consume] Consuming purchase with token: $purchaseToken")
        executeConsume(purchaseToken)
    }

    /**
     * If both flags are set, the purchase is acknowledged before it is consumed.
     */
    fun handlePurchaseToken(purchaseToken: String) {
        if (autoAcknowledge) {
            acknowledgePurchase(purchaseToken)
        }
        if (autoConsume) {
            consumePurchase(purchaseToken)
        }
    }

    fun sendSkuDetailsResultMessage(success: Boolean, result: List<ProductDetail> = emptyList()) {
        billingHelper.sendSkuDetailsResult(success, result)
    }

    fun sendPurchaseFlowStartEvent(success: Boolean, error: BillingError? = null) {
        billingHelper.reportPurchaseFlowStart(success, error, getProductType())
    }

    fun sendPurchaseFlowResultEvent(status: PurchaseStatus, error: BillingError? = null, purchaseToken: String = "", developerPayload: String? = "", obfuscatedAccountId: String? = "", obfuscatedProfileId: String? = "")
    {
        // Null payload and account or profile ids become empty strings, so the reporter never
        // receives null for them.
        billingHelper.reportPurchaseFlowResult(status, error, purchaseToken, developerPayload ?: "", obfuscatedAccountId ?: "", obfuscatedProfileId ?: "", getProductType())
    }

    companion object {
        const val MAX_RETRY_COUNT = 5
    }
}
